package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.callback.DeleteMomentCallback;
import com.zenrotec.tenwhapp.bean.Article;

/**
 * Receives delete results for ArticleDetailedActivity; neither outcome changes the screen or any
 * data here.
 */
class MomentDeleteCallback implements DeleteMomentCallback {

    final ArticleDetailedActivity activity;

    MomentDeleteCallback(ArticleDetailedActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onDeleteMomentError(int errorCode) {

    }

    @Override
    public void onDeleteMomentSuccess(int errorCode, Article message) {

    }
}
