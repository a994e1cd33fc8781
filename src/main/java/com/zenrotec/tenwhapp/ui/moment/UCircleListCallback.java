/*
 * Feeds paged moment lists into UCircleHomeActivity, dropping any result that arrives once the
 * activity is finishing. A success updates the load-more footer, hides the title progress
 * indicator, and replaces the list on page 1 or appends on later pages, caching each batch through
 * DataStore. An empty or null batch steps the page counter back.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.db.DataStore;

import java.util.List;

class UCircleListCallback implements MomentListCallback {
    final UCircleHomeActivity activity;

    UCircleListCallback(UCircleHomeActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onGetMomentListError(int errorCode) {
        // Results that come back after the screen starts closing are ignored, so no views of a
        // finishing activity are touched.
        if (activity.isFinishing())
            return;
        // Unlike MyCircleListCallback, an error marks the footer as having no more pages; the page
        // counter is kept.
        activity.listView.showMoreComplete(false);
    }


    @Override
    public void onGetMomentListSuccess(int code, List<Article> articles) {
        if (activity.isFinishing())
            return;

        // More pages are assumed only when a non-empty batch is an exact multiple of
        // StorageConfig.momentPageSize, e.g. 20 items against 10.
        activity.listView.showMoreComplete(articles != null && !articles.isEmpty() && articles.size() % StorageConfig.momentPageSize == 0);
        // Only the success path hides the indeterminate progress indicator.
        activity.setProgressBarIndeterminateVisibility(false);
        if (articles != null && !articles.isEmpty()) {
            if (activity.page == 1) {
                activity.articles.clear();
            }
            DataStore.getManager().save(articles);
            activity.articles.addAll(articles);
            activity.adapter.notifyDataSetChanged();
        } else {
            if (activity.page > 1) {
                // For example, an empty page 2 sets page back to 1, so the next load-more asks for
                // page 2 again.
                activity.page--;
            }
        }
    }
}
