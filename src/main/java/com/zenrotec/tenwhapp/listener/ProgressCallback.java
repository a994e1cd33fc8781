/*
 * Listener with a single method that receives progress as a float.
 */
package com.zenrotec.tenwhapp.listener;

public interface ProgressCallback {
    void onProgress(float percent);
}
