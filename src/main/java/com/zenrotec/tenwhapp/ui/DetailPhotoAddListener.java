/*
 * Last step of the photo upload chain: after the file upload, DetailPhotoUploadCallback asks the
 * server to add the photo and this callback handles the reply. Failure closes the dialog and
 * toasts; success saves the returned user as current, closes the dialog, opens MokuActivity and
 * finishes DetailPhotoActivity.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Intent;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.AddPhotoCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class DetailPhotoAddListener implements AddPhotoCallback {

    final DetailPhotoUploadCallback parent;

    DetailPhotoAddListener(DetailPhotoUploadCallback parent) {
        this.parent = parent;
    }

    /**
     * errorCode is not used, so every failure here shows the same message.
     */
    @Override
    public void onAddPhotoError(int errorCode) {
        this.parent.activity.dismissProgressDialog();
        ToastUtil.show(this.parent.activity.getApplicationContext(), R.string.detail_addphoto_error);
    }

    @Override
    public void onAddPhotoSuccess(int index, User user) {
        // The photo was the last registration step: the returned user is kept and home opens.
        BaseApplication.getInstance().saveCurrentUser(user);
        this.parent.activity.dismissProgressDialog();
        this.parent.activity.startActivity(new Intent(this.parent.activity, MokuActivity.class));
        this.parent.activity.finish();
    }
}
