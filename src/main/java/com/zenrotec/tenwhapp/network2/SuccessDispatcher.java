/*
 * Runnable that hands the response string and the task's requestId to its ResponseCallback; if the
 * task has no callback, the response is discarded.
 */
package com.zenrotec.tenwhapp.network2;

class SuccessDispatcher implements Runnable {

    final ResponseListener listener;

    final String response;

    SuccessDispatcher(ResponseListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        if (listener.task.listener != null) {
            listener.task.listener.onSuccessResponse(listener.task.requestId, response);
        }
    }
}
