/*
 * Chat list that asks for older messages when scrolling comes to rest at the top, and reports
 * every finger-down to a listener. loadingPrevious gates the request: it is set just before
 * onPrevious is called and cleared only by previousComplete, so the owner must call
 * previousComplete after each load, or no further request is made.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The chat history list. Scrolling to the top asks the previous-listener for older messages once,
 * until previousComplete; a finger going down on the list tells the touch-down listener.
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

	Context context;

	PreviousListener previousListener;

	TouchDownListener touchDownListener;

	/**
	 * True from the request for older messages until previousComplete.
	 */
	boolean loadingPrevious = false;

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The view is its own scroll listener; a later setOnScrollListener call would replace it
		// and stop the top-of-list requests.
		setOnScrollListener(this);
	}

	public void setOnPreviousListener(PreviousListener listener) {
		this.previousListener = listener;
	}

	public void setOnTouchDownListener(TouchDownListener listener) {
		this.touchDownListener = listener;
	}

	public void previousComplete() {
		loadingPrevious = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception sees the down event before any child does, so a touch on a message row
		// still reaches the listener; returning super's result leaves normal touch handling
		// unchanged.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && touchDownListener != null) {
			touchDownListener.onTouchDown();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// the user has stopped at the top of the list
		if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() == 0 && !loadingPrevious
				&& previousListener != null) {
			loadingPrevious = true;
			// The flag is set before the call, so a listener that calls previousComplete inside
			// onPrevious leaves it cleared.
			previousListener.onPrevious();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
