/*
 * Unblock counterpart of ProfileBlockListener: both outcomes close ProfileActivity's progress
 * dialog and toast, and success hands the returned relation to applyRelation with false as second
 * argument.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.callback.UnblockFriendCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class ProfileUnblockListener implements UnblockFriendCallback {

    final ProfileActivity activity;

    ProfileUnblockListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is applied on failure, so the profile keeps its previous relation.
     */
    @Override
    public void onUnBlockFriendError(int code) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_unblock_error));
    }

    @Override
    public void onUnBlockFriendSuccess(RelationConfig relationConfig) {
        this.activity.dismissProgressDialog();
        this.activity.applyRelation(relationConfig, false);
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_unblock_success));
    }
}
