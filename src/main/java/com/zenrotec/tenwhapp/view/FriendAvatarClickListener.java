/*
 * When the attached view is clicked, opens the profile screen for the friend's account, starting
 * it from the parent message view's context.
 */
package com.zenrotec.tenwhapp.view;

import android.view.View;

import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.ui.ProfileActivity;

class FriendAvatarClickListener implements View.OnClickListener {

	final FromMessageView parentView;
	final Friend friend;

	FriendAvatarClickListener(FromMessageView fromMessageView, Friend friend) {
		this.parentView = fromMessageView;
		this.friend = friend;
	}

	@Override
	public void onClick(View view) {
			this.parentView.context.startActivity(ProfileActivity.getIntent(this.parentView.context, friend.account));

	}
}
