/*
 * Final step of the sign-up chain: it reports the attempt to link the uploaded avatar to the
 * account. Either way the progress dialog closes and the user goes home; only the toast differs.
 */
package com.zenrotec.tenwhapp.presenter;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.AddPhotoCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class AddPhotoListener implements AddPhotoCallback {

    final PhotoUploadListener uploadListener;

    public AddPhotoListener(PhotoUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onAddPhotoError(int error) {
        uploadListener.presenter.hideProgress();
        ToastUtil.show(uploadListener.presenter.context.getApplicationContext(),
                R.string.register_success_upload_failed);
        uploadListener.presenter.navigateToHome();
    }

    @Override
    public void onAddPhotoSuccess(int code, User user) {
        // Replaces the user saved at registration with the one returned after adding the photo.
        BaseApplication.getInstance().saveCurrentUser(user);
        uploadListener.presenter.hideProgress();
        ToastUtil.show(uploadListener.presenter.activity.getApplicationContext(),
                R.string.register_success);
        uploadListener.presenter.navigateToHome();
    }
}
