/*
 * Reports a login attempt; LoginResultListener treats a success code of 200 as logged in and any
 * other code as a failure.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

public interface LoginCallback {

    void onLoginSuccess(int code, final User user);

    void onLoginError(int error);
}
