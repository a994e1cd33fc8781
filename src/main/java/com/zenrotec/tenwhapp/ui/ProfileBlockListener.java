/*
 * Handles a block request's result for ProfileActivity: both outcomes close the progress dialog
 * and toast, and success passes the returned relation to applyRelation with false as its second
 * argument.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.callback.BlockFriendCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class ProfileBlockListener implements BlockFriendCallback {

    final ProfileActivity activity;

    ProfileBlockListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * The profile's relation state is left unchanged on failure.
     */
    @Override
    public void onBlockFriendError(int code) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_block_error));
    }

    @Override
    public void onBlockFriendSuccess(RelationConfig relationConfig) {
        this.activity.dismissProgressDialog();
        this.activity.applyRelation(relationConfig, false);
        ToastUtil.show(this.activity, this.activity.getString(R.string.detail_block_success));
    }
}
