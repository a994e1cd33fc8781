/*
 * Passes ImageLoader lifecycle events for one gallery page to that page's label. On start it posts
 * LoadingTextRunnable and on completion it posts ClearTextRunnable, both through the dialog's
 * handler. Failure and cancellation leave the label unchanged.
 */
package com.zenrotec.tenwhapp.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GalleryLoadingListener implements ImageLoadingListener {

	final GalleryDialog gallery;
	final TextView label;

	GalleryLoadingListener(GalleryDialog gallery, TextView label) {
		this.gallery = gallery;
		this.label = label;
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {

	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// Posting defers the text change to the thread of the dialog's handler.
		gallery.handler.post(new ClearTextRunnable(this));
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String uri, View view) {
		gallery.handler.post(new LoadingTextRunnable(this));
	}

}
