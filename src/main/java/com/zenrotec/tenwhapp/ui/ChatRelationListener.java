/*
 * Receives the relation looked up for the chat screen, stores it on the ChatActivity, updates the
 * input panel's friend flag and refreshes the options menu; a failed lookup only closes the
 * progress dialog.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.callback.GetRelationCallback;
import com.zenrotec.tenwhapp.util.StringUtils;

/**
 * 获取关系状态回调
 */
class ChatRelationListener implements GetRelationCallback {

    final ChatActivity activity;

    ChatRelationListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetRelationError(int code) {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onGetRelationSuccess(RelationConfig relationConfig) {
        this.activity.dismissProgressDialog();
        this.activity.relationConfig = relationConfig;
        // Skipped when the panel isn't built yet or no relation came back; the type string is
        // parsed to an integer and only 3 makes setIsFriend true.
        if (this.activity.inputPanel != null && relationConfig != null) {
            this.activity.inputPanel.setIsFriend(StringUtils.convertStringToInteger(this.activity.relationConfig.type) == 3);
        }
        this.activity.refreshOptionsMenu();
    }
}
