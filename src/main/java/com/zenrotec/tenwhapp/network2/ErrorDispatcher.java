/*
 * Runnable posted by ErrorListener that tells the task's ResponseCallback which requestId failed;
 * with no callback set, the failure is dropped.
 */
package com.zenrotec.tenwhapp.network2;

class ErrorDispatcher implements Runnable {

    final ErrorListener listener;

    ErrorDispatcher(ErrorListener errorListener) {
        this.listener = errorListener;
    }

    @Override
    public void run() {
        if (listener.task.listener != null) {
            listener.task.listener.onErrorResponse(listener.task.requestId);
        }
    }
}
