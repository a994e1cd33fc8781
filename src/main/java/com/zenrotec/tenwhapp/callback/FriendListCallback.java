package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

import java.util.List;

/**
 * Friend list result; the reply code is passed separately from the list.
 */
public interface FriendListCallback {

    void onGetFriendListSuccess(int code, final List<User> list);

    void onGetFriendListError(int error);
}
