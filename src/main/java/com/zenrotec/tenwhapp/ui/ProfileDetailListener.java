/*
 * Applies the result of a user-detail fetch to the profile screen and does nothing once the
 * activity is finishing. An error dismisses the progress dialog and closes the screen. Success
 * dismisses the dialog and, for a non-null user, stores the user on the activity and rebinds its
 * views.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.GetDetailCallback;

class ProfileDetailListener implements GetDetailCallback {

    final ProfileActivity profileActivity;

    ProfileDetailListener(ProfileActivity activity) {
        this.profileActivity = activity;
    }

    @Override
    public void onGetDetailError(int statusCode) {
        if (!this.profileActivity.isFinishing()) {
            this.profileActivity.dismissProgressDialog();
            this.profileActivity.finish();
        }
    }

    @Override
    public void onGetDetailSuccess(User user) {
        if (!this.profileActivity.isFinishing()) {
            this.profileActivity.dismissProgressDialog();
            if (null != user) {
                this.profileActivity.user = user;
                this.profileActivity.bindUserInfo();
            }
        }
    }

}
