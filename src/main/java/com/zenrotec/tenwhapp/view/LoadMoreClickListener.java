/*
 * Handles a tap on the load-more or retry entry of a MyCircleLoadMoreListView by swapping both for
 * the loading view and asking the listener for the next page; loadState becomes 5 only when a
 * listener was called.
 */
package com.zenrotec.tenwhapp.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final MyCircleLoadMoreListView listView;

    LoadMoreClickListener(MyCircleLoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMoreView.setVisibility(View.GONE);
        listView.retryView.setVisibility(View.GONE);

        listView.loadingView.setVisibility(View.VISIBLE);

        if (listView.onShowNextPageListener != null) {
            listView.onShowNextPageListener.onShowNextPage();
            listView.loadState = 5;
        }
    }

}
