/*
 * Takes the cropped bitmap from DetailPhotoCropActivity's crop view, saves it under the app
 * storage directory and hands the file name to DetailPhotoResultRunnable through the activity's
 * uiHandler, so dialog and finish calls run on that handler's thread.
 */
package com.zenrotec.tenwhapp.ui;

import android.graphics.Bitmap;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.util.ImageUtil;

class DetailPhotoCropRunnable implements Runnable {

    final DetailPhotoCropActivity activity;

    DetailPhotoCropRunnable(DetailPhotoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap result = this.activity.cropView.getCroppedImage();
        // A null crop closes the dialog and this screen with no result.
        if (result != null) {
            // Timestamped name, e.g. a crop at time 1700 gives "corp_1700"; the same name is later
            // joined to storageDir for the result path.
            String fileName = "corp_" + System.currentTimeMillis();
            ImageUtil.saveBitmap(BaseApplication.getInstance().storageDir, fileName, result, true);
            this.activity.uiHandler.post(new DetailPhotoResultRunnable(this, fileName));
        } else {
            this.activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDialog();
                    activity.finish();
                }
            });
        }
    }
}
