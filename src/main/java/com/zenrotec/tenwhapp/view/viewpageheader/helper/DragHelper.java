/*
 * Decides, for each touch, whether a page's AbsListView should take the drag instead of the
 * header. The touch's raw screen point must fall inside the list's rectangle on screen, and the
 * list must not be at its top.
 */
package com.zenrotec.tenwhapp.view.viewpageheader.helper;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * Tells a page's header whether a drag belongs to the page's list: it does when the touch is on
 * the list and the list is scrolled away from its top, so the list can scroll back.
 */
public class DragHelper {

    /**
     * Reused across calls, so handling a touch event allocates nothing.
     */
    private final Rect listRect = new Rect();
    private final int[] location = new int[2];

    public boolean isViewBeingDragged(MotionEvent event, AbsListView list) {
        // An empty list has nothing to scroll.
        if (list == null || list.getChildCount() == 0) {
            return false;
        }
        list.getLocationOnScreen(location);
        listRect.set(location[0], location[1], location[0] + list.getWidth(), location[1] + list.getHeight());
        if (!listRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }
        // "Not at the top" means the first visible row is past position 0, or row 0 is scrolled up
        // above the top padding, for example with its top at -20 and a padding of 0.
        return list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop();
    }
}
