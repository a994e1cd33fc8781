/*
 * Volley StringRequest bound to a RequestTask, whose form params it supplies. Parsing and delivery
 * are left to StringRequest, so the listener receives the body decoded as a string.
 */
package com.zenrotec.tenwhapp.network2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class TaskRequest extends StringRequest {

    final RequestManager manager;

    final RequestTask task;

    TaskRequest(RequestManager manager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                RequestTask task) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        this.task = task;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        super.deliverResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map into the body only for methods that send one, such as POST, so a
        // GET task's params are not sent; a null map falls back to the default, which adds no
        // body.
        return task.params == null ? super.getParams() : task.params;
    }
}
