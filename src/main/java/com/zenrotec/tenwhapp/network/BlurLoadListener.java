/*
 * Receives image-loader results for the current user's background picture and stores a blurred
 * copy of a loaded bitmap on the application instance. Start, failure and cancel events do
 * nothing, so in those cases the stored background bitmap keeps whatever value it had before.
 */
package com.zenrotec.tenwhapp.network;

import android.graphics.Bitmap;
import android.view.View;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.util.BlurHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlurLoadListener implements ImageLoadingListener {

    final UserBgManager manager;

    BlurLoadListener(UserBgManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // A null bitmap is skipped, so currentUserBgBitmap is only replaced by a real blurred
        // image.
        if (loadedImage != null) {
            BaseApplication.getInstance().currentUserBgBitmap = BlurHelper.blur(BaseApplication.getInstance(), loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
