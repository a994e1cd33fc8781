/*
 * Supplies cells for an emoticon panel. Each position becomes a square ImageView whose drawable is
 * looked up by name at runtime. Cell size and padding come from the owning panel's fields.
 */
package com.zenrotec.tenwhapp.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class EmoticonAdapter extends BaseAdapter  {
	final  EmoticoPanelView panel;
	List<String> names = new ArrayList<String>();
	List<String> extraNames = new ArrayList<String>();
	/**
	 * The given lists replace the empty defaults, and names decides both the item count and each
	 * cell's image.
	 */
	public EmoticonAdapter(EmoticoPanelView panel,List names,List extraNames){
		this.panel = panel;
		this.names = names;
		this.extraNames = extraNames;
	}
	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * getIdentifier returns 0 for a name that has no matching drawable in the app package.
	 */
	@Override
	public View getView(int pos, View view, ViewGroup group) {
		ImageView imageView;
		// Only a freshly created cell receives the panel's size and padding; a recycled cell is
		// reused as it is.
		if (view == null) {
			imageView = new ImageView(panel.context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(panel.itemSize, panel.itemSize));
			imageView.setPadding(panel.itemPadding, panel.itemPadding, panel.itemPadding, panel.itemPadding);
		} else {
			imageView = (ImageView) view;
		}
		// emoticon names map to drawable resources of the app package
		imageView.setImageResource(panel.context.getResources().getIdentifier(panel.context.getPackageName() + ":drawable/" + names.get(pos), null, null));
		return imageView;
	}

	
}
