/*
 * Appends icons from an icon-list response to the own-profile screen's userIcons list, gives that
 * list to the icon adapter and refreshes it. Errors are ignored.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.callback.UserIconListCallback;

import java.util.List;

class UserIconListListener implements UserIconListCallback {

    final MyProfileActivity myProfileActivity;

    UserIconListListener(MyProfileActivity activity) {
        this.myProfileActivity = activity;
    }

    @Override
    public void onGetListError(int statusCode) {

    }

    @Override
    public void onGetListSuccess(int pageCount, List<UserIcon> iconList) {
        if (null != iconList && !iconList.isEmpty()) {
            // Nothing is cleared first, so responses accumulate: two responses of 10 icons each
            // leave 20 entries.
            this.myProfileActivity.userIcons.addAll(iconList);
            this.myProfileActivity.iconAdapter.setUserIconList(this.myProfileActivity.userIcons);
            this.myProfileActivity.iconAdapter.notifyDataSetChanged();
        }
    }

}
