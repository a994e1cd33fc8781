/*
 * Starts a login: shows the progress dialog, then calls UserRequest with a LoginResultListener
 * that hides it and routes the result.
 */
package com.zenrotec.tenwhapp.presenter;

import android.content.Context;

import com.zenrotec.tenwhapp.network.UserRequest;

public class LoginPresenter extends BasePresenter {

    public LoginPresenter(Context context) {
        super(context);
    }

    public void login(String account, String password) {
        showProgress();
        UserRequest.getInstance().loginUser(account, password, new LoginResultListener(this));
    }
}
