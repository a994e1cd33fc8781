/*
 * Receives group-remove results for the group chat screen but takes no action, since both the
 * success and error callbacks are empty.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.callback.RemoveGroupCallback;

class GroupRemoveListener implements RemoveGroupCallback {

    final GroupChatActivity groupChatActivity;

    GroupRemoveListener(GroupChatActivity activity) {
        this.groupChatActivity = activity;
    }

    @Override
    public void onRemoveGroupError(int statusCode) {
    }

    @Override
    public void onRemoveGroupSuccess() {
    }

}
