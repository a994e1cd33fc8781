/*
 * Handles the registration reply for RegisterPresenter, holding the avatar path until the account
 * exists. It hides the dialog first, then gives no feedback and starts no upload once the Activity
 * is finishing.
 */
package com.zenrotec.tenwhapp.presenter;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.RegisterCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class RegisterListener implements RegisterCallback {

    final RegisterPresenter presenter;

    final String avatarPath;

    RegisterListener(RegisterPresenter presenter, String avatarPath) {
        this.presenter = presenter;
        this.avatarPath = avatarPath;
    }

    @Override
    public void onRegisterSuccess(int code, User user) {
        presenter.hideProgress();
        if (!presenter.activity.isFinishing()) {
            if (code == 200) {
                // Saved before uploadPhoto, which builds the remote key from getCurrentUserMD5.
                BaseApplication.getInstance().saveCurrentUser(user);
                presenter.uploadPhoto(avatarPath);
            } else if (code == 101) {
                ToastUtil.show(presenter.activity.getApplicationContext(), R.string.register_userexsit);
            } else {
                ToastUtil.show(presenter.activity.getApplicationContext(), R.string.register_failed);
            }
        }
    }

    @Override
    public void onRegisterError(int error) {
        presenter.hideProgress();
        if (!presenter.activity.isFinishing()) {
            // An error of 403 shows the login_user_not_exsit message; any other error shows
            // register_failed.
            if (error == 403) {
                ToastUtil.show(presenter.activity.getApplicationContext(), R.string.login_user_not_exsit);
            } else {
                ToastUtil.show(presenter.activity.getApplicationContext(), R.string.register_failed);
            }
        }
    }
}
