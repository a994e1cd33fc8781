/*
 * Adapts FadingActionBarHelperBase to the support-library action bar. initActionBar looks up the
 * activity's ActionBar once and keeps it in a field. The three overridden hooks then read its
 * height, set its background drawable and report whether it is null, all through that field.
 * initActionBar must run before the height or drawable hooks, since until then the field is null
 * and those calls would throw NullPointerException.
 */
package com.manuelpeinado.fadingactionbar.extras.actionbarcompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.manuelpeinado.fadingactionbar.FadingActionBarHelperBase;

public final class FadingActionBarHelper extends FadingActionBarHelperBase {
    /**
     * Null until initActionBar runs; never cleared afterwards.
     */
    private ActionBar actionBar;

    /**
     * Uses the support action bar directly for an ActionBarActivity; otherwise calls a method
     * named getSupportActionBar through getActionBarWithReflection(activity, name), and throws
     * if that yields null.
     */
    private ActionBar getActionBar(Activity activity) {
        if (activity instanceof ActionBarActivity) {
            return ((ActionBarActivity) activity).getSupportActionBar();
        }
        ActionBar actionBar = getActionBarWithReflection(activity, "getSupportActionBar");
        if (actionBar == null) {
            throw new RuntimeException("Activity should derive from ActionBarActivity or implement a method called getSupportActionBar");
        }
        return actionBar;
    }

    @Override
    protected boolean isActionBarNull() {
        return actionBar == null;
    }

    @Override
    protected int getActionBarHeight() {
        return actionBar.getHeight();
    }

    @Override
    protected void setActionBarBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }


    @Override
    public void initActionBar(Activity activity) {
        // Assigned before the superclass runs, so getActionBarHeight() and
        // setActionBarBackgroundDrawable(Drawable) have an action bar if called from there;
        // isActionBarNull() reports true until then.
        actionBar = getActionBar(activity);
        super.initActionBar(activity);
    }
}
