/*
 * Fills a photo grid from a list of SNSImage entries. A null entry draws the add-photo button, and
 * any other entry loads its thumbnail through WebImageView.loadLocal. Cells are bound only after
 * the parent CustomGridView reports measured(); before that, or under any other parent, each call
 * returns a fresh empty cell.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.view.CustomGridView;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	protected List<SNSImage> images;
	protected Context context;

	public ImageGridAdapter(Context context, List<SNSImage> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public SNSImage getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SNSImage image;
		// only bind images once the grid has been measured
		if (parent instanceof CustomGridView      
                && ((CustomGridView) parent).measured()) {  
			image = getItem(position);
			View view;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
					R.layout.item_grid_photo, null);
			}
			else {
				view = convertView;
			}
			// A null item draws the add-photo button in place of a thumbnail.
			if (image == null) {
				((WebImageView) view.findViewById(R.id.photo))
						.setImageResource(R.drawable.addphoto_button);
			}
			else {
				((WebImageView) view.findViewById(R.id.photo)).loadLocal(image.thumbnail);
			}
			return view;
		}
		else {
			// The recycled view is ignored here and nothing is bound, so each unmeasured pass
			// inflates a new blank cell.
			return LayoutInflater.from(context).inflate(
					R.layout.item_grid_photo, null);
		}
	}

}
