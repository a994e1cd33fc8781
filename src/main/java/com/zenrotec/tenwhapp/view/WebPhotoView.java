/*
 * A PhotoView that fetches a file by its OSS name. OssUrls.getFileUrl turns the name into a url,
 * ImageLoader displays it with memory and disk caching, and WebPhotoLoadAdapter passes the load
 * outcome on to the caller's ImageLoadedListener.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrotec.tenwhapp.util.OssUrls;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable photo loaded from the OSS file store.
 */
public class WebPhotoView extends PhotoView {

	Context context;

	public WebPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * placeholder shows until the photo arrives; the listener gets the bitmap, or null on failure.
	 */
	public void loadAliyunOss(String name, Drawable placeholder, ImageLoadedListener listener) {
		// Only a loading image is set here; no image is set for an empty uri or a failure, and the
		// listener is what learns of the failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		ImageLoader.getInstance().displayImage(OssUrls.getFileUrl(name), this, options, new WebPhotoLoadAdapter(this, listener));
	}
}
