/*
 * Schedules runnables on one shared static handler as messages with code 1000, either 16 ms ahead
 * or after a caller-given delay.
 */
package com.zenrotec.tenwhapp.view;

import android.os.Handler;
import android.os.Message;

public class FrameScheduler {

	private static final Handler handler = new FrameHandler();

	public static void requestAnimationFrame(Runnable runnable) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, 16);
	}

	public static void requestFrameDelay(Runnable runnable, long delay) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, delay);
	}

}
