/*
 * Wraps ImageLoader display calls with fixed options (memory and disk caching, EXIF orientation)
 * for several sources: a plain uri, a uri with a fallback resource, a file in the app cache, or
 * the view background. display keeps an original uri beside the thumbnail that load shows. After
 * setPopupShowAble, a click hands that uri and the bitmap on screen to FullscreenPhotoDialog.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrotec.tenwhapp.config.StorageConfig;

/**
 * Image view filled by ImageLoader from a remote or "file://" uri. In popup mode a tap opens the
 * original image full screen over the thumbnail shown here.
 */
public class WebImageView extends ImageView implements View.OnClickListener {

	Context context;

	/**
	 * Set only by setPopupShowAble; until then clicks do nothing.
	 */
	boolean popupShowAble = false;

	/**
	 * Set by display; while it is null, clicks are ignored even in popup mode.
	 */
	String originalUri;

	public WebImageView(Context context) {
		super(context);
		this.context = context;
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * An unloadable uri such as "null" only clears the view.
	 */
	public void load(String uri) {
		// resetViewBeforeLoading clears the old picture first, so a reused view never shows a
		// previous image while this one loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		ImageLoader.getInstance().displayImage(uri, this, options);
	}

	/**
	 * defaultResId shows while loading and stays when the uri is empty or fails.
	 */
	public void load(String uri, int defaultResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		ImageLoader.getInstance().displayImage(uri, this, options);
	}

	/**
	 * Shows a file of the app cache given by its path relative to the cache folder.
	 */
	public void loadLocal(String path) {
		load("file://" + StorageConfig.cachePath + "/" + path);
	}

	/**
	 * Loads the image into the view background; errorResId is used when loading fails.
	 */
	public void loadBackground(String uri, int errorResId) {
		// loadImage only fetches the image and leaves the image layer alone;
		// WebImageBackgroundListener receives the outcome and decides what the view shows.
		ImageLoader.getInstance().loadImage(uri, new WebImageBackgroundListener(this, errorResId));
	}

	public void display(String thumbUri, String originalUri) {
		this.originalUri = originalUri;
		load(thumbUri);
	}

	public void setPopupShowAble() {
		popupShowAble = true;
		setOnClickListener(this);
	}

	/**
	 * The bitmap on screen now, or null when none is shown.
	 */
	Bitmap getCurrentBitmap() {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		if (popupShowAble && originalUri != null) {
			FullscreenPhotoDialog dialog = new FullscreenPhotoDialog(context);
			// The bitmap is null when the view shows no bitmap drawable, for example before the
			// thumbnail has loaded.
			dialog.setUrlImage(originalUri, getCurrentBitmap());
			dialog.show();
		}
	}
}
