/*
 * Reports a user icon list: a reply code with a List of UserIcon, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.UserIcon;

import java.util.List;

public interface UserIconListCallback {

    void onGetListSuccess(int code, final List<UserIcon> list);

    void onGetListError(int error);
}
