/*
 * Listens to the upload of a new photo file for DetailPhotoActivity. When the upload completes it
 * registers remotePath with the server through UserRequest.addPhoto, and DetailPhotoAddListener,
 * reaching the activity through this object, handles the reply.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.util.UploadListener;

import java.io.File;

class DetailPhotoUploadCallback implements UploadListener {

    final DetailPhotoActivity activity;
    final String remotePath;

    DetailPhotoUploadCallback(DetailPhotoActivity activity, String remotePath) {
        this.activity = activity;
        this.remotePath = remotePath;
    }

    @Override
    public void onProgress(String tag, float progress) {
    }

    @Override
    public void complete(String objectKey, File file) {
        // The remotePath given at construction is sent, not the objectKey reported here.
        UserRequest.getInstance().addPhoto(this.remotePath, new DetailPhotoAddListener(this));
    }

    @Override
    public void failed(Exception ex, String tag) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity.getApplicationContext(), R.string.detail_addphoto_error);
    }
}
