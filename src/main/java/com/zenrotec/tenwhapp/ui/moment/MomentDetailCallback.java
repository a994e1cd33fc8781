/*
 * Handles a moment-detail fetch for CircleMessageListActivity: on success it opens
 * ArticleDetailedActivity with the loaded article, and on failure it only hides the progress
 * dialog, with no message.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.content.Intent;

import com.zenrotec.tenwhapp.bean.Article;

class MomentDetailCallback implements
        com.zenrotec.tenwhapp.callback.MomentDetailCallback {


    final CircleMessageListActivity activity;

    MomentDetailCallback(CircleMessageListActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onGetMomentDetailError(int errorCode) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onGetMomentDetailSuccess(int code, Article article) {
        activity.dismissProgressDialog();
        Intent intent = new Intent(activity, ArticleDetailedActivity.class);
        // The "article" key must match what ArticleDetailedActivity reads from its intent.
        intent.putExtra("article", article);
        activity.startActivity(intent);
    }
}
