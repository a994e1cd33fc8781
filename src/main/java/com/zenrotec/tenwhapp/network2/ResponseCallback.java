/*
 * Result sink for a RequestTask, keyed by requestId: either the raw response string or just a
 * failure notice.
 */
package com.zenrotec.tenwhapp.network2;

public interface ResponseCallback {

    void onSuccessResponse(int requestId, String response);

    void onErrorResponse(int requestId);
}
