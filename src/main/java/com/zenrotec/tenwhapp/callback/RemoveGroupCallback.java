/*
 * Reports removing a group: success carries nothing, failure an int error.
 */
package com.zenrotec.tenwhapp.callback;

public interface RemoveGroupCallback {

    void onRemoveGroupSuccess();

    void onRemoveGroupError(int error);
}
