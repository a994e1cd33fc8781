/*
 * Reports registration; RegisterListener treats code 200 as registered and 101 as an existing
 * account.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

public interface RegisterCallback {

    void onRegisterSuccess(int code, final User user);

    void onRegisterError(int error);
}
