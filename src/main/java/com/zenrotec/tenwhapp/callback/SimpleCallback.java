/*
 * Bare outcome callback: success with no data, or failure with an int error.
 */
package com.zenrotec.tenwhapp.callback;

public interface SimpleCallback {

    void onSuccess();

    void onError(int error);
}
