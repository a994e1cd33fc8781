/*
 * Feeds paged moment lists into MyCircleHomeActivity. Each response first updates the load-more
 * footer, then replaces the list on page 1 or appends on later pages, caching each batch through
 * DataStore. An empty or null batch steps the activity's page counter back so the next load asks
 * for that page again.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.db.DataStore;

import java.util.List;

class MyCircleListCallback implements MomentListCallback {

    final MyCircleHomeActivity activity;

    MyCircleListCallback(MyCircleHomeActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onGetMomentListError(int errorCode) {
        // On error the footer is left in its has-more state and the page counter is not rolled
        // back.
        activity.listView.showMoreComplete(true);
    }

    @Override
    public void onGetMomentListSuccess(int code, List<Article> articles) {
        // More pages are assumed only when a non-empty batch is an exact multiple of
        // StorageConfig.momentPageSize. If that were 10, 20 items would mean more and 15 would not.
        activity.listView.showMoreComplete(articles != null && !articles.isEmpty() && articles.size() % StorageConfig.momentPageSize == 0);

        if (articles != null && !articles.isEmpty()) {
            // On page 1 the old rows are dropped so the batch replaces the list; later pages
            // append to it.
            if (activity.page == 1) {
                activity.articles.clear();
            }
            DataStore.getManager().save(articles);
            activity.articles.addAll(articles);
            activity.adapter.notifyDataSetChanged();
        } else {
            // For example, an empty page 3 sets page back to 2; page 1 is never taken below 1.
            if (activity.page > 1) {
                activity.page--;
            }
        }
    }
}
