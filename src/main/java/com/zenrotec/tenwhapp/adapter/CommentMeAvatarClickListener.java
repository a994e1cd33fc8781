/*
 * Opens ProfileActivity for the commenter's account stored in the CommentMeBean bound with this
 * listener, using the adapter's context to build and start the intent.
 */
package com.zenrotec.tenwhapp.adapter;

import android.view.View;

import com.zenrotec.tenwhapp.bean.CommentMeBean;
import com.zenrotec.tenwhapp.ui.ProfileActivity;

class CommentMeAvatarClickListener implements View.OnClickListener {

	final CommentMeAdapter adapter;
	final CommentMeBean bean;

	CommentMeAvatarClickListener(CommentMeAdapter adapter, CommentMeBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		adapter.context.startActivity(ProfileActivity.getIntent(
				adapter.context, bean.account));
	}
}
