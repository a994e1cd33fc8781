/*
 * Returns true when the page's own scrolling view should take the given touch event.
 */
package com.zenrotec.tenwhapp.view.viewpageheader.scroll;

import android.view.MotionEvent;

/**
 * A pager page under a header, asked whether its own scrolling view takes a drag.
 */
public interface ScrollableFragment {

    boolean isViewBeingDragged(MotionEvent event);
}
