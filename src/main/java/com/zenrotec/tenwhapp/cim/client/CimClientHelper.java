/*
 * Process-wide registry mapping each chat listener to its screen Context, kept in
 * first-registration order. Every method locks the class, so registering, removing and the copying
 * readers never see the map half changed.
 */
package com.zenrotec.tenwhapp.cim.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The registered listeners, each with the screen (activity) it belongs to. Registering again
 * keeps one entry, removing an absent listener does nothing.
 */
public class CimClientHelper {

	private static final LinkedHashMap<CimMessageListener, Context> listeners = new LinkedHashMap<CimMessageListener, Context>();

	public static synchronized void registerMessageListener(CimMessageListener listener, Context context) {
		// put on a listener already present only replaces its Context; the listener keeps its
		// original place in the order.
		listeners.put(listener, context);
	}

	public static synchronized void removeMessageListener(CimMessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * A copy, so a listener may remove itself while being told.
	 */
	static synchronized List<CimMessageListener> getListeners() {
		return new ArrayList<CimMessageListener>(listeners.keySet());
	}

	/**
	 * Whether a listener belongs to the screen now in front.
	 */
	static synchronized boolean isScreenInFront(Context front) {
		return front != null && listeners.containsValue(front);
	}

}
