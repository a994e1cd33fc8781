/*
 * Receives image-loader callbacks for the profile screen and acts only when loading completes. If
 * the activity is not finishing and a bitmap arrived, it puts the bitmap on the icon view when
 * that view exists. It then passes the bitmap to BlurHelper.blur and hands the result to the
 * banner. The cancel, failure and start callbacks are empty, so those outcomes leave both views
 * unchanged.
 */
package com.zenrotec.tenwhapp.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zenrotec.tenwhapp.util.BlurHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener {

    final ProfileActivity profileActivity;

    BannerImageLoadListener(ProfileActivity activity) {
        this.profileActivity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!this.profileActivity.isFinishing() && loadedImage != null) {
            if (this.profileActivity.iconImage != null) {
                this.profileActivity.iconImage.setImageBitmap(loadedImage);
            }

            Bitmap blurBitmap = BlurHelper.blur(this.profileActivity, loadedImage);
            // A null blur result leaves the banner as it was, while the icon may already show the
            // new bitmap.
            if (blurBitmap != null) {
                this.profileActivity.bannerImage.setBannerImage(blurBitmap);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

}
