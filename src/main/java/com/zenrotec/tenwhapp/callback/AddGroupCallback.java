/*
 * Reports adding a group: success carries nothing, failure an int error.
 */
package com.zenrotec.tenwhapp.callback;

public interface AddGroupCallback {

    void onAddGroupSuccess();

    void onAddGroupError(int error);
}
