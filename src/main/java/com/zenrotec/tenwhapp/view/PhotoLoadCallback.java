/*
 * Hides the fullscreen dialog's progress view when its photo load reports back, whatever bitmap or
 * URL is passed.
 */
package com.zenrotec.tenwhapp.view;

import android.graphics.Bitmap;
import android.view.View;

class PhotoLoadCallback implements ImageLoadedListener{


	final FullscreenPhotoDialog dialog;

	PhotoLoadCallback(FullscreenPhotoDialog dialog) {
		this.dialog = dialog; 
	} 

	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		dialog.progressView.setVisibility(View.GONE);
	}

}
