/*
 * Receives the result of a block request made from the chat screen and updates that ChatActivity.
 * Both outcomes close its progress dialog and show a toast; success also stores the returned
 * relation and refreshes the options menu.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.callback.BlockFriendCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

/**
 * 屏蔽用户回调
 */
class ChatBlockListener implements BlockFriendCallback {

    final ChatActivity activity;

    ChatBlockListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockFriendError(int code) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_block_error));
    }

    @Override
    public void onBlockFriendSuccess(RelationConfig relationConfig) {
        // Stored before refreshOptionsMenu runs, so the menu is rebuilt from the new relation.
        this.activity.relationConfig = relationConfig;
        this.activity.dismissProgressDialog();
        this.activity.refreshOptionsMenu();
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_block_success));
    }
}
