/*
 * The constructor builds a footer of three views, only one shown at a time, and hands taps on the
 * footer to a LoadMoreClickListener tied to this list. The owner calls showMoreComplete to end a
 * load, which hides the spinner and retry prompt and sets loadState back to 0.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with a footer that loads the next page: a "more" prompt, a retry prompt after a failure,
 * and a spinner while the page loads.
 */
public class MyCircleLoadMoreListView extends ListView {

	Context context;

	View loadMoreView;
	View retryView;
	View loadingView;

	OnShowNextPageListener onShowNextPageListener;

	/**
	 * 5 while the next page is requested.
	 */
	int loadState;

	public MyCircleLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		// 12 density-independent units, for example 24 pixels at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(padding, padding, padding, padding);
		TextView more = new TextView(context);
		more.setText("\u2026");
		loadMoreView = more;
		TextView retry = new TextView(context);
		retry.setText("\u21bb");
		// Only the "more" prompt is visible at first.
		retry.setVisibility(View.GONE);
		retryView = retry;
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		footer.addView(loadMoreView);
		footer.addView(retryView);
		footer.addView(loadingView);
		footer.setOnClickListener(new LoadMoreClickListener(this));
		// The footer is added once, at construction, before any adapter can be set.
		addFooterView(footer);
	}

	public void setOnShowNextPageListener(OnShowNextPageListener listener) {
		this.onShowNextPageListener = listener;
	}

	/**
	 * Ends a page load: the spinner goes, and the "more" prompt stays only while more pages may
	 * follow.
	 */
	public void showMoreComplete(boolean hasMore) {
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		// With hasMore false all three views are gone, and the footer row stays in the list empty.
		loadMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		loadState = 0;
	}
}
