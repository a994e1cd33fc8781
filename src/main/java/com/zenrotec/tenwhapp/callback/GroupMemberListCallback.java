/*
 * Reports a group's member list: a reply code with an ArrayList of User, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

import java.util.ArrayList;

public interface GroupMemberListCallback {

    void onGetGroupMemberListSuccess(int code, final ArrayList<User> list);

    void onGetGroupMemberListError(int error);
}
