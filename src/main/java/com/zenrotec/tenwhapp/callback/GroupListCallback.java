/*
 * Reports the group list: a reply code with an ArrayList of Group, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Group;

import java.util.ArrayList;

public interface GroupListCallback {

    void onGetGroupListSuccess(int code, final ArrayList<Group> list);

    void onGetGroupListError(int error);
}
