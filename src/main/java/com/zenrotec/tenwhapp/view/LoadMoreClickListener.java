package com.zenrotec.tenwhapp.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final MyCircleLoadMoreListView loadMoreView;

    LoadMoreClickListener(MyCircleLoadMoreListView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onClick(View v) {
        // Hides the prompt and retry views and shows the spinner before the next page is
        // requested.
        loadMoreView.loadMoreView.setVisibility(View.GONE);
        loadMoreView.retryView.setVisibility(View.GONE);

        loadMoreView.loadingView.setVisibility(View.VISIBLE);

        if (loadMoreView.onShowNextPageListener != null) {
            loadMoreView.onShowNextPageListener.onShowNextPage();
            // The state changes only when a listener was notified. Without a listener, only the
            // spinner stays visible.
            loadMoreView.loadState = 5;
        }
    }

}
