/*
 * Loads an image into a WebImageView's background instead of its content. On completion the bitmap
 * becomes a BitmapDrawable background, and on failure the given drawable resource is used. Start
 * and cancel events keep SimpleImageLoadingListener's empty defaults.
 */
package com.zenrotec.tenwhapp.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class WebImageBackgroundListener extends SimpleImageLoadingListener {

	final WebImageView imageView;
	final int errorResId;

	WebImageBackgroundListener(WebImageView imageView, int errorResId) {
		this.imageView = imageView;
		this.errorResId = errorResId;
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// setBackground exists only from API 16 (Jelly Bean); older devices use
		// setBackgroundDrawable, which sets the same background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			imageView.setBackground(new BitmapDrawable(imageView.context.getResources(), bitmap));
		} else {
			imageView.setBackgroundDrawable(new BitmapDrawable(imageView.context.getResources(), bitmap));
		}
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// errorResId must name an existing drawable, or getDrawable throws when a load fails.
			imageView.setBackground(imageView.context.getResources().getDrawable(errorResId));
		} else {
			imageView.setBackgroundDrawable(imageView.context.getResources().getDrawable(errorResId));
		}
	}

}
