/*
 * Reacts to the outcome of a group-add request on the group chat screen. Both the error and
 * success paths dismiss the activity's progress dialog and show a toast, differing only in the
 * message string.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.callback.AddGroupCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class GroupAddListener implements AddGroupCallback {

    final GroupChatActivity groupChatActivity;

    GroupAddListener(GroupChatActivity activity) {
        this.groupChatActivity = activity;
    }

    @Override
    public void onAddGroupError(int statusCode) {
        this.groupChatActivity.dismissProgressDialog();
        // The error status code is not used, so every failure shows the same text; the toast gets
        // the application instance as its context.
        ToastUtil.show(BaseApplication.getInstance(), this.groupChatActivity.getString(R.string.chatroom_add_failed));
    }

    @Override
    public void onAddGroupSuccess() {
        this.groupChatActivity.dismissProgressDialog();
        ToastUtil.show(BaseApplication.getInstance(), this.groupChatActivity.getString(R.string.chatroom_add_success));
    }

}
