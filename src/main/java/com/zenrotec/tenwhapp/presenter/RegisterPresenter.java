/*
 * Drives sign-up in three steps: register the account, upload the avatar, then link it.
 * RegisterListener, PhotoUploadListener and AddPhotoListener each start the next step and call
 * back here. Once uploadPhoto runs, every path ends in navigateToHome, even if the photo never
 * arrives.
 */
package com.zenrotec.tenwhapp.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.ui.MokuActivity;
import com.zenrotec.tenwhapp.util.OssUploader;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.io.File;
import java.util.UUID;

public class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(Context context) {
        super(context);
    }

    /**
     * The avatar path rides along in RegisterListener; its upload starts only after code 200.
     * sex is passed before number.
     */
    public void register(String account, String password, String number, String sex,
                         String birthday, String country,
                         String city, String longitude, String latitude, final String filePath) {
        // RegisterListener hides this dialog whatever the reply.
        showProgress();
        UserRequest.getInstance().registerUser(account, password,
                sex, number,
                birthday, country,
                city, longitude,
                latitude, new RegisterListener(this, filePath));
    }

    /**
     * A missing file skips the upload; the user, already registered, goes home.
     */
    public void uploadPhoto(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        if (file != null && file.exists()) {
            // Reuses the shared dialog with the upload message, cancelable; RegisterListener hid
            // it just before.
            showProgress(context.getString(R.string.detail_upload_tips), true);
            // The key is the getCurrentUserMD5 value, a slash and a random UUID, so each upload
            // gets a fresh name under that prefix.
            final String remotePath = BaseApplication.getInstance().getCurrentUserMD5() + "/"
                    + UUID.randomUUID();

            new OssUploader().asyncUploadUserIcon(remotePath, file,
                    new PhotoUploadListener(this, remotePath));
        } else {
            ToastUtil.show(context.getApplicationContext(), R.string.register_success_upload_failed);
            navigateToHome();
        }
    }

    /**
     * Called by the listeners in this package; it finishes through activity, which is set only
     * when the presenter was built from an Activity.
     */
    final void navigateToHome() {
        Intent intent = new Intent(context, MokuActivity.class);
        context.startActivity(intent);
        activity.finish();
    }
}
