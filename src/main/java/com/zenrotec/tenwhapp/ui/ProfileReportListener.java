/*
 * Starts a report on the viewed user when a menu reason is picked: shows the loading dialog, then
 * sends the account, the chosen index as a string (index 2 becomes "2") and the item tag.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.network.ReportManager;
import com.zenrotec.tenwhapp.view.OnMenuItemClickListener;

/**
 * 举报用户菜单点击回调
 */
class ProfileReportListener implements OnMenuItemClickListener {

    final ProfileActivity activity;

    ProfileReportListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int index, String tag) {
        this.activity.showLoadingDialog(true);
        ReportManager.getInstance().reportUser(this.activity.user.account, String.valueOf(index), tag, new ProfileReportCallback(this));
    }
}
