/*
 * Fullscreen dialog that shows one photo, with a progress view visible until loading reports back.
 * setImage loads through the photo view's own loader with PhotoLoadCallback. setUrlImage uses the
 * shared ImageLoader with PhotoLoadingAdapter. Both callbacks hide the progress view.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenrotec.tenwhapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FullscreenPhotoDialog extends Dialog {
	WebPhotoView photoView;
	View progressView;

	public FullscreenPhotoDialog(Context context) {
		super(context, R.style.theme_dialog_fullscreen);
		setContentView(R.layout.dialog_single_photoview);
		photoView = (WebPhotoView) findViewById(R.id.image);
		progressView = findViewById(R.id.progress);
	}

	public void setImage(String uri, Drawable placeholder) {
		progressView.setVisibility(View.VISIBLE);
		photoView.loadAliyunOss(uri, placeholder, new PhotoLoadCallback(this));
	}

	/**
	 * Here the progress view is hidden only on successful completion, so a failed or cancelled
	 * load leaves it showing.
	 */
	public void setUrlImage(String uri, Bitmap placeholder) {
		progressView.setVisibility(View.VISIBLE);
		photoView.setImageBitmap(placeholder);
		ImageLoader.getInstance().displayImage(uri, photoView, new PhotoLoadingAdapter(this));
	}
}
