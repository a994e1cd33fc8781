/*
 * Shows the result of an asynchronous avatar image load for MyFragment in the round avatar view
 * and in the banner behind it. On success the bitmap goes into the avatar, and a blurred copy is
 * stored on the application singleton. A null bitmap or a failed load shows the default head icon
 * instead. In both finished cases the banner background is read back through
 * getCurrentUserBgBitmap, so after a failure the banner shows whatever that getter returns. All
 * view work is skipped once the fragment has no activity.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.util.BlurHelper;
import com.zenrotec.tenwhapp.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarImageLoadListener implements ImageLoadingListener {
   final CircleImageView avatarView;
   final MyFragment myFragment;

   AvatarImageLoadListener(MyFragment fragment, CircleImageView imageView) {
      this.myFragment = fragment;
      this.avatarView = imageView;
   }

   /**
    * Cancellation and start change nothing on screen; only the finished and failed callbacks touch
    * views.
    */
   public void onLoadingCancelled(String imageUri, View view) {
   }

   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // getActivity() is null after the fragment detaches, and then its views and resources must
      // not be touched.
      if(this.myFragment.getActivity() != null) {
         if(loadedImage != null) {
            this.avatarView.setImageBitmap(loadedImage);
            // a blurred copy of the avatar serves as the banner background
            BaseApplication.getInstance().currentUserBgBitmap = BlurHelper.blur(BaseApplication.getInstance(), loadedImage);
         } else {
            this.avatarView.setImageResource(R.drawable.icon_head_default);
         }

         RelativeLayout bannerLayout = (RelativeLayout)this.myFragment.findViewById(R.id.bannner_layout);
         // null while the fragment's view is destroyed
         if(bannerLayout != null) {
            bannerLayout.setBackgroundDrawable(new BitmapDrawable(BaseApplication.getInstance().getCurrentUserBgBitmap()));
         }
      }

   }

   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      if(this.myFragment.getActivity() != null) {
         // Unlike the success path, no new blurred bitmap is stored here.
         this.avatarView.setImageResource(R.drawable.icon_head_default);
         RelativeLayout bannerLayout = (RelativeLayout)this.myFragment.findViewById(R.id.bannner_layout);
         // null while the fragment's view is destroyed
         if(bannerLayout != null) {
            bannerLayout.setBackgroundDrawable(new BitmapDrawable(BaseApplication.getInstance().getCurrentUserBgBitmap()));
         }
      }

   }

   public void onLoadingStarted(String imageUri, View view) {
   }
}
