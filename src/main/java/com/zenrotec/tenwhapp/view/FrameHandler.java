/*
 * Work sent as a message with one what code is run by casting obj to Runnable.
 */
package com.zenrotec.tenwhapp.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable carried by each FrameScheduler message on the main thread.
 */
class FrameHandler extends Handler {

	FrameHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
