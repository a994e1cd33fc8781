/*
 * Callback pair for a protocol's outcome; ProtocolDispatcher always passes -1 as errorCode on
 * failure.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.model.RestModel;

/**
 * Reply of a protocol, called on the main thread with the protocol's requestId.
 */
public interface ResponseListener {

	void onSuccessResponse(int requestId, RestModel restModel);

	void onFailedResponse(int requestId, int errorCode);
}
