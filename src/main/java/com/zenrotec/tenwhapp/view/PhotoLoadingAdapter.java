/*
 * ImageLoader listener for FullscreenPhotoDialog.setUrlImage that hides the progress view on
 * successful completion. The other events keep SimpleImageLoadingListener's empty defaults.
 */
package com.zenrotec.tenwhapp.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadingAdapter extends SimpleImageLoadingListener{


	final FullscreenPhotoDialog dialog;

	PhotoLoadingAdapter(FullscreenPhotoDialog dialog) {
		this.dialog = dialog; 
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		dialog.progressView.setVisibility(View.GONE);
	}
	
	

}
