/*
 * Shows Friend rows with the account as the name and a circular icon loaded from the friend's web
 * icon.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.view.CircleImageView;

import java.util.List;

public class FriendAdapter2 extends BaseAdapter {
	protected List<Friend> friends;
	protected Context context;

	public FriendAdapter2(Context ctx, List<Friend> friends) {
		this.context = ctx;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Friend getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating against the parent without attaching keeps the root layout parameters from
		// item_friend; the list attaches the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
		}
		// No holder is kept, so both child views are looked up again on every bind, recycled rows
		// included.
		Friend friend = getItem(position);
		((TextView) convertView.findViewById(R.id.profile_name)).setText(friend.account);
		((CircleImageView) convertView.findViewById(R.id.profile_img)).load(friend.getWebIcon(), R.drawable.icon_head_default);
		return convertView;
	}

}
