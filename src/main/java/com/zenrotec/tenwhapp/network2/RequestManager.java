/*
 * Process-wide gateway that turns each RequestTask into a Volley string request on one shared
 * queue, wiring ResponseListener and ErrorListener so results return through the task's
 * ResponseCallback. The singleton exists from class load, but init must run before addTask, or
 * tasks are discarded without any callback.
 */
package com.zenrotec.tenwhapp.network2;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestManager instance;

    private RequestQueue requestQueue;

    static {
        instance = new RequestManager();
    }

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces the queue; run it once with a Context before the first addTask.
     */
    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public void addTask(RequestTask task) {
        // Each attempt waits 12000 ms with one retry at backoff multiplier 1.0, so the retry's
        // timeout grows to 24000 ms; caching is off, so every call hits the network.
        TaskRequest request = new TaskRequest(this, task.isPost ? com.android.volley.Request.Method.POST : com.android.volley.Request.Method.GET,
                task.url, new ResponseListener(this, task), new ErrorListener(this, task), task);
        //处理请求超时
        request.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
        request.setShouldCache(false);
        // The tag is the requestId, the key cancelTask passes to cancelAll.
        request.setTag(task.requestId);
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    public void cancelTask(RequestTask task) {
        if (requestQueue != null) {
            requestQueue.cancelAll(task.requestId);
        }
    }
}
