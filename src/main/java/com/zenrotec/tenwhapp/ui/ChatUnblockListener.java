/*
 * Unblock counterpart of the chat block callback: both outcomes close the ChatActivity's progress
 * dialog and toast, and success stores the returned relation before the options menu is refreshed
 * from it.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.callback.UnblockFriendCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

/**
 * 解除屏蔽回调
 */
class ChatUnblockListener implements UnblockFriendCallback {

    final ChatActivity activity;

    ChatUnblockListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The stored relation and the menu are left as they were.
     */
    @Override
    public void onUnBlockFriendError(int code) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_unblock_error));
    }

    @Override
    public void onUnBlockFriendSuccess(RelationConfig relationConfig) {
        this.activity.relationConfig = relationConfig;
        this.activity.dismissProgressDialog();
        this.activity.refreshOptionsMenu();
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_unblock_success));
    }
}
