// Stand-in for the FadingActionBar library's helper base class (not served by any registry): builds a scroll view with
// a header above the content, and fades the action bar background in as the header scrolls away.
package com.manuelpeinado.fadingactionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Method;

public abstract class FadingActionBarHelperBase {

    private Drawable actionBarBackground;
    private boolean allowHeaderTouchEvents;
    private int headerLayoutResId;
    private int contentLayoutResId;

    private FrameLayout headerContainer;

    public FadingActionBarHelperBase actionBarBackground(Drawable drawable) {
        actionBarBackground = drawable;
        return this;
    }

    public FadingActionBarHelperBase allowHeaderTouchEvents(boolean allow) {
        allowHeaderTouchEvents = allow;
        return this;
    }

    public FadingActionBarHelperBase headerLayout(int layoutResId) {
        headerLayoutResId = layoutResId;
        return this;
    }

    public FadingActionBarHelperBase contentLayout(int layoutResId) {
        contentLayoutResId = layoutResId;
        return this;
    }

    /** Action bar height in pixels. */
    protected abstract int getActionBarHeight();

    /** True while there is no action bar. */
    protected abstract boolean isActionBarNull();

    /** Sets the action bar background. */
    protected abstract void setActionBarBackgroundDrawable(Drawable drawable);

    /** Calls the activity's public no-argument method of that name; null when it has none or it fails. */
    @SuppressWarnings("unchecked")
    protected <T> T getActionBarWithReflection(Activity activity, String methodName) {
        try {
            Method method = activity.getClass().getMethod(methodName);
            return (T) method.invoke(activity);
        } catch (Exception e) {
            return null;
        }
    }

    /** The header layout over the content layout, both in one vertical scroll. */
    public View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Only the action bar fades in this stub; the FadingActionBar library's helper
                // also shifts the header by part of the scroll for a parallax effect.
                updateActionBarAlpha(t);
            }
        };
        scrollView.setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // the header's own views get touches only when allowed
                return !allowHeaderTouchEvents;
            }
        };
        inflater.inflate(headerLayoutResId, headerContainer, true);
        column.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = inflater.inflate(contentLayoutResId, column, false);
        column.addView(content);
        scrollView.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /** Gives the action bar the background, clear until the header scrolls. */
    public void initActionBar(Activity activity) {
        if (isActionBarNull() || actionBarBackground == null) {
            return;
        }
        actionBarBackground.setAlpha(0);
        setActionBarBackgroundDrawable(actionBarBackground);
    }

    /** Opaque once the header has scrolled up under the action bar. */
    private void updateActionBarAlpha(int scrollY) {
        if (isActionBarNull() || actionBarBackground == null || headerContainer == null) {
            return;
        }
        int range = Math.max(1, headerContainer.getHeight() - getActionBarHeight());
        int alpha = (int) (Math.min(1f, Math.max(0f, scrollY / (float) range)) * 255);
        actionBarBackground.setAlpha(alpha);
    }
}
