package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

import java.util.List;

/**
 * Friend list result; count is passed separately from the list.
 */
public interface FriendListCallback {

    void onGetFriendListSuccess(int count, final List<User> list);

    void onGetFriendListError(int error);
}
