/*
 * Both outcomes first hide the progress dialog. An error only shows a failure toast and leaves the
 * screen open, while success hands everything else to onArticleDeleted and ignores the returned
 * code and article.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.callback.DeleteMomentCallback;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.util.ToastUtil;

/**
 * Receives delete results for ArticleDetailedActivity; a deleted moment leaves the feeds and the
 * screen closes.
 */
class MomentDeleteCallback implements DeleteMomentCallback {

    final ArticleDetailedActivity activity;

    MomentDeleteCallback(ArticleDetailedActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onDeleteMomentError(int errorCode) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, R.string.moment_delete_failed);
    }

    @Override
    public void onDeleteMomentSuccess(int code, Article article) {
        activity.dismissProgressDialog();
        // Removing the moment from the feeds and closing the screen happen inside
        // onArticleDeleted, not here.
        activity.onArticleDeleted();
    }
}
