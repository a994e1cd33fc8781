/*
 * Closes the progress dialog first on both paths. On failure it only shows a toast and leaves the
 * form open. On success it stores the returned user as the current user before opening the photo
 * step, then finishes this activity so Back does not return to the form.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.AddDetailCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

/**
 * Result of sending the registration details; success moves on to the photo step.
 */
class DetailAddListener implements AddDetailCallback {

	final DetailAddActivity activity;

	DetailAddListener(DetailAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddDetailError(int statusCode) {
		this.activity.dismissProgressDialog();
		ToastUtil.show(this.activity.getApplicationContext(), R.string.profile_edit_failed);
	}

	@Override
	public void onAddDetailSuccess(int statusCode, User user) {
		this.activity.dismissProgressDialog();
		BaseApplication.getInstance().saveCurrentUser(user);
		this.activity.startActivity(DetailPhotoActivity.getIntent(this.activity));
		this.activity.finish();
	}
}
