/*
 * Horizontal adapter view that holds only the children in view and shifts them as the scroll
 * position changes. Each layout pass clamps the target position to the range 0 to maxX and
 * computes the shift dx. It then drops the children that the shift would move out of view, adds
 * adapter rows at either end, and places every child end to end from displayOffset. A fling starts
 * the Scroller; each pass reads it and posts another pass while it runs. Removed children are
 * queued and handed back to the adapter as convertView.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right that scrolls and flings sideways. Only the children in view exist;
 * child i shows adapter position leftViewIndex + 1 + i, and rows scrolled out are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    Context context;

    ListAdapter adapter;

    /**
     * Adapter position just left of the first child, and just right of the last one.
     */
    int leftViewIndex = -1;
    int rightViewIndex = 0;

    /**
     * Scroll position laid out last, and the one the next layout goes to.
     */
    int currentX;
    int nextX;
    /**
     * Integer.MAX_VALUE until the last adapter item has been added; after that, the largest scroll
     * position, at which the content's right side meets the view's right side.
     */
    int maxX = Integer.MAX_VALUE;

    /**
     * Left side of the first child, relative to this view.
     */
    int displayOffset = 0;

    /**
     * When set, the next layout rebuilds all children while keeping the scroll position.
     */
    boolean dataChanged = false;

    Scroller scroller;
    GestureDetector gestureDetector;
    /**
     * Views dropped at either end, given back to the adapter as convertView in the order they were
     * dropped.
     */
    Queue<View> recycledViews = new LinkedList<View>();

    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    AdapterView.OnItemSelectedListener onItemSelectedListener;

    DataSetObserver dataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Resets positions and indexes, but creates the Scroller and GestureDetector only on the first
     * call.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        if (scroller == null) {
            scroller = new Scroller(getContext());
            gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // These listeners are kept in this view's own fields; AdapterView's setters are not
        // called.
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported: there is never a selected view, and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Drops every child and goes back to the start of the list.
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        recycledViews.clear();
        requestLayout();
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // A child without params wraps its content in width and fills the height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends at the right and 0 inserts at the left; the last argument keeps the add
        // from requesting another layout.
        addViewInLayout(child, viewPos, params, true);
        // The child is measured against this view's full size: a WRAP_CONTENT width gets at most
        // getWidth(), and a MATCH_PARENT height gets exactly getHeight().
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // rebuild the children at the same scroll position
            int oldX = currentX;
            initView();
            removeAllViewsInLayout();
            // With currentX back at 0, dx becomes -oldX: children are filled from item 0 until
            // oldX plus the width is covered, then all are shifted left by oldX.
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Reaching either end stops the fling there.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move: currentX 100 and nextX 130 give -30, which shifts
        // content left as the list scrolls toward later items.
        int dx = currentX - nextX;

        // Removal must come before filling, because fillList sums the widths of the children that
        // remain.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);

        currentX = nextX;

        // a scroll still running, or one that went past the end found only now, goes on next layout
        if (!scroller.isFinished() || nextX > maxX) {
            post(new LayoutRequestRunnable(this));
        }
    }

    /**
     * The first child's left side is displayOffset, so the last one's right side follows from the
     * widths even before the new children are laid out.
     */
    private void fillList(int dx) {
        int rightEdge = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            rightEdge += getChildAt(i).getMeasuredWidth();
        }
        fillListRight(rightEdge, dx);
        // fillListRight never changes displayOffset, so the left fill still starts from the first
        // child's current left side.
        fillListLeft(displayOffset, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // rightEdge is measured from before the shift, so it pairs with currentX: currentX 0,
            // rightEdge 900 and width 400 give maxX 500, and content narrower than the view gives
            // 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                // the last item is in: the list cannot scroll further than its right side
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // displayOffset moves left by each new child's width, so it stays the left side of the
            // first child.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child on the left goes once its right side would be at or left of 0; displayOffset
        // grows by its width so the next child becomes first in its old place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A child on the right goes once its left side would be at or past the view's width;
        // rightViewIndex steps back, so the adapter is asked for that row again.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // dx is added to displayOffset only here, once per layout.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /**
     * Every touch goes to the gesture listener, which scrolls the list and reports item taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Child views never receive touches themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated, so a leftward swipe raises the scroll position toward later
            // items; the fling stays between 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        // The layout pass reads the scroller and keeps posting passes until the fling ends.
        requestLayout();
        return true;
    }

    boolean onDown(MotionEvent e) {
        // A touch stops a running fling at once; returning true lets the rest of the gesture reach
        // the detector.
        scroller.forceFinished(true);
        return true;
    }
}
