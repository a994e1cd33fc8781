/*
 * Adapts ImageLoader events to an ImageLoadedListener, reporting success with the bitmap and
 * failure with null, so the listener gets one call for either outcome. Cancellation is not
 * forwarded, and the listener must be non-null.
 */
package com.zenrotec.tenwhapp.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class WebPhotoLoadAdapter extends SimpleImageLoadingListener{

	 final  WebPhotoView photoView;
	 final  ImageLoadedListener listener;
	 WebPhotoLoadAdapter(WebPhotoView photoView, ImageLoadedListener listener){
		 this.photoView = photoView;
		 this.listener = listener;
	 }

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		listener.imageLoaded(bitmap,uri);
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
		// A null bitmap is the failure signal, and the FailReason is not passed on.
		listener.imageLoaded(null,uri);
	}
	 
}
