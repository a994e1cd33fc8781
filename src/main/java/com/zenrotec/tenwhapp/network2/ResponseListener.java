/*
 * Volley success hook for one RequestTask; it posts a SuccessDispatcher carrying the response
 * string to the application's user handler, so the task's callback runs on that handler's thread.
 */
package com.zenrotec.tenwhapp.network2;

import com.android.volley.Response;
import com.zenrotec.tenwhapp.BaseApplication;

class ResponseListener implements Response.Listener<String> {

    final RequestManager manager;

    final RequestTask task;

    ResponseListener(RequestManager manager, RequestTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        BaseApplication.getInstance().getUserHandler().post(new SuccessDispatcher(this, response));
    }
}
