/*
 * Passes download progress for one gallery page to its label by posting a ProgressPercentRunnable
 * with the loaded and total amounts to the dialog's handler.
 */
package com.zenrotec.tenwhapp.view;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class GalleryProgressListener implements ImageLoadingProgressListener {

	final GalleryDialog gallery;
	final TextView label;

	GalleryProgressListener(GalleryDialog gallery, TextView label) {
		this.gallery = gallery;
		this.label = label;
	}

	@Override
	public void onProgressUpdate(String uri, View view, int current, int total) {
		// Arguments go in the order total, then current, to match the runnable's constructor.
		gallery.handler.post(new ProgressPercentRunnable(this, total, current));
	}

}
