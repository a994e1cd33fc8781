/*
 * Adapter that forwards UserRequest.addDetail results to the editor's EditProfileCallback. On
 * success it first saves the returned user through BaseApplication.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.AddDetailCallback;

class ProfileEditCallback implements AddDetailCallback {
    final ProfileEditor editor;
    ProfileEditCallback(ProfileEditor profileEditor) {
        editor = profileEditor;
    }
    @Override
    public void onAddDetailError(int statusCode) {
        // editor.callback is read when the reply arrives, so the result reaches whichever callback
        // the latest edit set.
        editor.callback.onEditProfileError(statusCode);
    }

    @Override
    public void onAddDetailSuccess(int statusCode, User currentUser) {
        BaseApplication.getInstance().saveCurrentUser(currentUser);
        editor.callback.onEditProfileSuccess(currentUser);
    }
}
