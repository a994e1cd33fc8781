/*
 * Callback for a finished image load that passes the bitmap and its source URI;
 * WebPhotoLoadAdapter passes a null bitmap on failure.
 */
package com.zenrotec.tenwhapp.view;

import android.graphics.Bitmap;

public interface ImageLoadedListener {
	
	public void imageLoaded(Bitmap bitmap ,String uri);

}
