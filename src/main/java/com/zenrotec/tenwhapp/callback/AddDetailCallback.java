/*
 * Reports adding a user's details: a reply code with the user, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

/**
 * 用户相关请求回调
 */
public interface AddDetailCallback {

    void onAddDetailSuccess(int code, final User user);

    void onAddDetailError(int error);
}
