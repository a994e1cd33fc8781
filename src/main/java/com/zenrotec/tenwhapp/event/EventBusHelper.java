/*
 * Static wrappers over the default greenrobot EventBus that post, register and unregister. Each
 * catches any Exception and prints its stack trace, so a failing call returns normally instead of
 * throwing.
 */
package com.zenrotec.tenwhapp.event;

import de.greenrobot.event.EventBus;

public class EventBusHelper {
	public static void post(Object event) {
		try {
			EventBus.getDefault().post(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void register(Object subscriber) {
		try {
			EventBus.getDefault().register(subscriber);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void unregister(Object subscriber) {
		try {
			EventBus.getDefault().unregister(subscriber);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
