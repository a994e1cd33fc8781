/*
 * Middle step of the sign-up chain: watches the avatar upload started by
 * RegisterPresenter.uploadPhoto. On completion it links remotePath, the key that method chose, to
 * the account through AddPhotoListener; progress updates are ignored.
 */
package com.zenrotec.tenwhapp.presenter;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.util.UploadListener;

import java.io.File;

class PhotoUploadListener implements UploadListener {

    final RegisterPresenter presenter;

    final String remotePath;

    public PhotoUploadListener(RegisterPresenter presenter, String remotePath) {
        this.presenter = presenter;
        this.remotePath = remotePath;
    }

    @Override
    public void onProgress(String objectKey, float progress) {

    }

    @Override
    public void complete(String objectKey, File file) {
        // Sends the stored remotePath, not the objectKey or file passed in.
        UserRequest.getInstance().addPhoto(remotePath, new AddPhotoListener(this));
    }

    @Override
    public void failed(Exception e, String objectKey) {
        // Registration already succeeded, so as with a failed photo link the user goes home.
        presenter.hideProgress();
        ToastUtil.show(presenter.context.getApplicationContext(), R.string.register_success_upload_failed);
        presenter.navigateToHome();
    }
}
