/*
 * Delivers one decoded reply to the protocol's listener as a Runnable posted to the main handler.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.model.RestModel;

/**
 * Runs on the main thread; a null model is reported as a failure with -1.
 */
class ProtocolDispatcher implements Runnable {

	final BaseProtocol protocol;

	final int requestId;

	final RestModel model;

	ProtocolDispatcher(BaseProtocol protocol, int requestId, RestModel model) {
		this.protocol = protocol;
		this.requestId = requestId;
		this.model = model;
	}

	@Override
	public void run() {
		// A protocol sent without a listener has its reply dropped, with no error raised.
		if (protocol.listener == null) {
			return;
		}
		if (model != null) {
			protocol.listener.onSuccessResponse(requestId, model);
		} else {
			protocol.listener.onFailedResponse(requestId, -1);
		}
	}
}
