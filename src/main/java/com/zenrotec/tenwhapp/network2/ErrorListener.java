/*
 * Volley error hook for one RequestTask: rather than calling back directly, it posts an
 * ErrorDispatcher to the application's user handler, so the task's callback runs on that handler's
 * thread.
 */
package com.zenrotec.tenwhapp.network2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenrotec.tenwhapp.BaseApplication;

class ErrorListener implements Response.ErrorListener {

    final RequestManager manager;

    final RequestTask task;

    ErrorListener(RequestManager manager, RequestTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not forwarded, so the callback learns only the requestId and cannot
        // tell a timeout from a server error.
        BaseApplication.getInstance().getUserHandler().post(new ErrorDispatcher(this));
    }
}
