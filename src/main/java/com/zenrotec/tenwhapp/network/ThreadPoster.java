/*
 * Base class for the managers. postThread queues work on the application's user handler, and
 * postUIThread queues it on the main handler.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;

public class ThreadPoster {

    public void postThread(Runnable runnable) {
        BaseApplication.getInstance().getUserHandler().post(runnable);
    }

    public void postUIThread(Runnable runnable) {
        BaseApplication.getInstance().getMainHandler().post(runnable);
    }
}
