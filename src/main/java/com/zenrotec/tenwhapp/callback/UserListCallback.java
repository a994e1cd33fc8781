package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

import java.util.List;

/**
 * User list result; the reply code is passed separately from the list.
 */
public interface UserListCallback {

    void onGetUserListSuccess(int code, final List<User> list);

    void onGetUserListError(int error);
}
