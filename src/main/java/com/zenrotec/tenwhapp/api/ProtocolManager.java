/*
 * Entry point for sending a protocol: a single, eagerly built instance wraps each protocol and its
 * ProtocolCallback in a new RequestTask and queues it on RequestManager.
 */
package com.zenrotec.tenwhapp.api;

import android.content.Context;

import com.zenrotec.tenwhapp.network2.RequestManager;
import com.zenrotec.tenwhapp.network2.RequestTask;

/**
 * Hands each protocol to RequestManager with its own ProtocolCallback, which decodes the reply
 * and calls the protocol's listener on the main thread.
 */
public class ProtocolManager {

	private static ProtocolManager instance = new ProtocolManager();

	Context context;

	private ProtocolManager() {
	}

	public static ProtocolManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void addProtocol(BaseProtocol protocol) {
		RequestTask task = new RequestTask();
		// Each protocol gets its own callback, so every reply is decoded by the protocol that
		// asked for it.
		task.init(protocol, new ProtocolCallback(protocol));
		RequestManager.getInstance().addTask(task);
	}
}
