/*
 * Bridges the network layer to protocol listeners: each reply is decoded here, and a
 * ProtocolDispatcher carrying the result is posted to the application's main handler.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.network2.ResponseCallback;

/**
 * Decodes the reply on the calling (user handler) thread. Any parsed RestModel goes to
 * onSuccessResponse whatever its code; errors and unreadable replies go to onFailedResponse
 * with -1.
 */
class ProtocolCallback implements ResponseCallback {

	final BaseProtocol protocol;

	ProtocolCallback(BaseProtocol protocol) {
		this.protocol = protocol;
	}

	@Override
	public void onSuccessResponse(int requestId, String response) {
		Object model = null;
		try {
			model = protocol.decodeContent(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The instanceof test also turns a null decode result into null, so ProtocolDispatcher
		// decides success only on whether model is non-null.
		post(new ProtocolDispatcher(protocol, requestId, model instanceof RestModel ? (RestModel) model : null));
	}

	@Override
	public void onErrorResponse(int requestId) {
		// No response text exists here, so nothing is decoded.
		post(new ProtocolDispatcher(protocol, requestId, null));
	}

	private void post(Runnable runnable) {
		BaseApplication.getInstance().getMainHandler().post(runnable);
	}
}
