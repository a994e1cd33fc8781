/*
 * Fills the icon strip of the profile screen from an icon-list response. A non-empty list replaces
 * the activity's userIcons, shows the list view and notifies its adapter. An error shows a toast
 * instead. Both paths do nothing once the activity is finishing.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.callback.UserIconListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.List;

class ProfileIconListListener implements UserIconListCallback {

    final ProfileActivity profileActivity;

    ProfileIconListListener(ProfileActivity activity) {
        this.profileActivity = activity;
    }

    @Override
    public void onGetListError(int statusCode) {
        if (!this.profileActivity.isFinishing()) {
            ToastUtil.show(this.profileActivity, this.profileActivity.getString(R.string.detail_getusericon_error));
        }
    }

    @Override
    public void onGetListSuccess(int pageCount, List<UserIcon> iconList) {
        if (!this.profileActivity.isFinishing() && null != iconList && iconList.size() > 0) {
            // Clearing before adding makes each response replace the previous icons; a null or
            // empty list keeps the old icons and the view's visibility.
            this.profileActivity.userIcons.clear();
            this.profileActivity.userIcons.addAll(iconList);
            this.profileActivity.iconListView.setVisibility(View.VISIBLE);
            this.profileActivity.iconAdapter.notifyDataSetChanged();
        }
    }

}
