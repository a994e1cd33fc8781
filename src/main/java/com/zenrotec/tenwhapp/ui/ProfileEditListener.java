/*
 * Reports the outcome of a profile edit on the edit screen. Both paths dismiss the progress dialog
 * and show a toast using the application context. Success also sets RESULT_OK and posts a
 * UserUpdateEvent through EventBusHelper. Neither path closes the screen.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.Activity;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.EditProfileCallback;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.event.UserUpdateEvent;
import com.zenrotec.tenwhapp.util.ToastUtil;

class ProfileEditListener implements EditProfileCallback {

    final MyProfileEditActivity myProfileEditActivity;

    ProfileEditListener(MyProfileEditActivity activity) {
        this.myProfileEditActivity = activity;
    }

    @Override
    public void onEditProfileError(int statusCode) {
        this.myProfileEditActivity.dismissProgressDialog();
        // The status code is not shown, so every failure produces the same message.
        ToastUtil.show(this.myProfileEditActivity.getApplicationContext(),
                this.myProfileEditActivity.getString(R.string.profile_edit_failed));
    }

    @Override
    public void onEditProfileSuccess(User user) {
        this.myProfileEditActivity.dismissProgressDialog();
        // The result is set only on success, so the caller receives RESULT_OK only if an edit
        // succeeded before this activity finishes.
        this.myProfileEditActivity.setResult(Activity.RESULT_OK);
        EventBusHelper.post(new UserUpdateEvent());
        ToastUtil.show(this.myProfileEditActivity.getApplicationContext(),
                this.myProfileEditActivity.getString(R.string.profile_edit_success));
    }

}
