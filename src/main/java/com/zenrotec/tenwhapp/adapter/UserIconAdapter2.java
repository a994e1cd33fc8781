/*
 * Feeds a list of UserIcon entries to horizontal icon views and reuses row views through
 * UserIconViewHolder2 tags. A null list behaves as an empty one. Each bound view receives the
 * whole list together with its own icon, and acts as its own click listener.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.view.HorizontalImageView;

import java.util.ArrayList;

public class UserIconAdapter2 extends BaseAdapter {

	private ArrayList<UserIcon> items = new ArrayList<UserIcon>();
	private Context context;
	private LayoutInflater inflater;

	public UserIconAdapter2(Context context, ArrayList<UserIcon> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never reached for it.
		return (items == null ? 0 : items.size());
	}

	@Override
	public UserIcon getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UserIconViewHolder2 viewHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_usericon_horizontal, null);
			viewHolder = new UserIconViewHolder2();

			viewHolder.iconView = (HorizontalImageView)view.findViewById(R.id.usericon);

			view.setTag(viewHolder);
		} else {
			viewHolder = (UserIconViewHolder2) view.getTag();
		}

		UserIcon usericon = getItem(position);
		if (usericon != null) {
			// Passes the whole list along with the current icon.
			viewHolder.iconView.display(items, usericon);
			viewHolder.iconView.setOnClickListener(viewHolder.iconView);
		}

		return view;
	}

}
