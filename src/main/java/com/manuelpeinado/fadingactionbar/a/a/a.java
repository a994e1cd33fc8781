package com.manuelpeinado.fadingactionbar.a.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.manuelpeinado.fadingactionbar.a_2;

public final class a extends a_2 {
    private ActionBar a;

    /**
     * Uses the support action bar directly for an ActionBarActivity; otherwise calls a method
     * named getSupportActionBar through a(activity, name), and throws if that yields null.
     */
    private ActionBar a(Activity activity) {
        if (activity instanceof ActionBarActivity) {
            return ((ActionBarActivity) activity).getSupportActionBar();
        }
        ActionBar actionBar = (ActionBar) a(activity, "getSupportActionBar");
        if (actionBar == null) {
            throw new RuntimeException("Activity should derive from ActionBarActivity or implement a method called getSupportActionBar");
        }
        return actionBar;
    }

    @Override
    protected boolean b() {
        return a == null;
    }

    @Override
    protected int a() {
        return a.getHeight();
    }

    @Override
    protected void a(Drawable drawable) {
        a.setBackgroundDrawable(drawable);
    }


    @Override
    public void initActionBar(Activity activity) {
        // Assigned before the superclass runs, so a() and a(Drawable) have an action bar if called
        // from there; b() reports true until then.
        a = a(activity);
        super.initActionBar(activity);
    }
}
