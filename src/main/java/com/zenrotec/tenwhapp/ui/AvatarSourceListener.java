/*
 * Handles the avatar-source choice in a list dialog on the profile edit screen. Item 0 stores a
 * new timestamped .jpg path under the app storage directory on the activity, then starts a camera
 * capture to that path with request code 10000. Item 1 opens the image chooser with request code
 * 10001.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.util.ImageUtil;

class AvatarSourceListener implements MaterialDialog.ListCallback {

    final MyProfileEditActivity myProfileEditActivity;

    AvatarSourceListener(MyProfileEditActivity activity) {
        this.myProfileEditActivity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which,
                            CharSequence text) {
        // Indices other than 0 and 1 do nothing.
        switch (which) {
            case 0:
                // The file name is the current epoch milliseconds, for example storageDir +
                // "/1700000000000.jpg".
                this.myProfileEditActivity.cameraPhotoPath = BaseApplication.getInstance().storageDir + "/"
                        + System.currentTimeMillis() + ".jpg";
                ImageUtil.takePicture(this.myProfileEditActivity, 10000, this.myProfileEditActivity.cameraPhotoPath);
                break;
            case 1:
                this.myProfileEditActivity.startActivityForResult(ImageChooseActivity.getIntent(this.myProfileEditActivity),
                        10001);
                break;
        }
    }

}
