package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

import java.util.List;

/**
 * User list result; count is passed separately from the list.
 */
public interface UserListCallback {

    void onGetUserListSuccess(int count, final List<User> list);

    void onGetUserListError(int error);
}
