/*
 * Handles the result of publishing a moment from ArticlePublishActivity. On success with a
 * non-null article, it saves the article through DataStore, returns it to the caller as RESULT_OK
 * with an "article" extra and finishes the screen. Every success then posts a MomentRefreshEvent
 * for listeners and shows a completion toast.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.app.Activity;
import android.content.Intent;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.callback.PublishMomentCallback;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.db.DataStore;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.event.MomentRefreshEvent;
import com.zenrotec.tenwhapp.util.ToastUtil;

class MomentPublishCallback implements PublishMomentCallback {
    final ArticlePublishActivity activity;

    MomentPublishCallback(ArticlePublishActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onPublishMomentError(int errorCode) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, R.string.tip_publish_error);
    }

    @Override
    public void onPublishMomentSuccess(int code, Article article) {
        activity.dismissProgressDialog();
        // A success with a null article still posts the refresh event and toast, but sets no
        // result and keeps the screen open.
        if (article != null) {
            DataStore.getManager().save(article);
            Intent data = new Intent();
            data.putExtra("article", article);
            // setResult comes before finish so the caller's onActivityResult gets this data.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            activity.imageList.clear();
        }
        EventBusHelper.post(new MomentRefreshEvent());
        ToastUtil.show(activity, R.string.tip_publish_complete);
    }
}
