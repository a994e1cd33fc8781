/*
 * Handles the avatar source picked in RegisterActivity's dialog: index 0 takes a camera photo,
 * index 1 opens ImageChooseActivity, other indexes do nothing. Results come back to
 * RegisterActivity.onActivityResult under 10000 and 10001.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.util.ImageUtil;

class RegisterImageSourceListener implements MaterialDialog.ListCallback {

    final RegisterActivity activity;

    RegisterImageSourceListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            case 0:
                // Stored on the activity before the camera starts so the result handler can find
                // the file, e.g. storageDir + "/1700.jpg".
                this.activity.cameraPhotoPath = BaseApplication.getInstance().storageDir + "/" + System.currentTimeMillis() + ".jpg";
                ImageUtil.takePicture(this.activity, 10000, this.activity.cameraPhotoPath);
                return;
            case 1:
                this.activity.startActivityForResult(ImageChooseActivity.getIntent(this.activity), 10001);
                return;
            default:
                return;
        }
    }
}
