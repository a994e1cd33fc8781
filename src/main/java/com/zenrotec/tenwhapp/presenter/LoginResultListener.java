/*
 * Turns a login result into UI: it always hides the progress dialog, then, unless the Activity is
 * finishing, shows a toast and on success saves the user and moves on. The presenter's context is
 * cast to Activity, so LoginPresenter must be built from an Activity.
 */
package com.zenrotec.tenwhapp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.LoginCallback;
import com.zenrotec.tenwhapp.ui.DetailAddActivity;
import com.zenrotec.tenwhapp.ui.MokuActivity;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.util.ToastUtil;

class LoginResultListener implements LoginCallback {

    final LoginPresenter presenter;

    LoginResultListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginError(int code) {
        presenter.hideProgress();
        if (!((Activity) presenter.context).isFinishing()) {
            // Code 101 shows the register_userexsit message; any other error shows login_failed.
            if (code == 101) {
                ToastUtil.show(presenter.context.getApplicationContext(), R.string.register_userexsit);
            } else {
                ToastUtil.show(presenter.context.getApplicationContext(), R.string.login_failed);
            }
        }
    }

    @Override
    public void onLoginSuccess(int code, User user) {
        presenter.hideProgress();
        if (!((Activity) presenter.context).isFinishing()) {
            // Only code 200 counts as logged in; a success call with any other code, say 500, is
            // reported as a failed login.
            if (code == 200) {
                ToastUtil.show(presenter.context.getApplicationContext(), R.string.login_success);
                BaseApplication.getInstance().saveCurrentUser(user);
                // An account whose details were never added goes on to add them first.
                Intent intent = new Intent(presenter.context, StringUtils.isStringNull(user.birthday) ? DetailAddActivity.class : MokuActivity.class);
                // The login screen is finished after the next one starts, so Back does not return
                // to it.
                presenter.context.startActivity(intent);
                ((Activity) presenter.context).finish();
            } else {
                ToastUtil.show(presenter.context.getApplicationContext(), R.string.login_failed);
            }
        }
    }
}
