/*
 * Handles the item picked in ReportDialog by showing the loading dialog and sending a report on
 * the current moment through ReportManager.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.network.ReportManager;
import com.zenrotec.tenwhapp.view.OnMenuItemClickListener;

/**
 * 举报动态菜单点击回调
 */
class ReportAction implements OnMenuItemClickListener {

    final ArticleDetailedActivity activity;

    ReportAction(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int index, String tag) {
        // ReportResultCallback dismisses this dialog on either outcome.
        activity.showLoadingDialog(true);
        // The picked index is sent as a string report type; for example, the third item sends "2".
        // The item's tag is sent alongside it.
        ReportManager.getInstance().reportMoment(activity.article.gid, String.valueOf(index), tag, new ReportResultCallback(this));
    }
}
