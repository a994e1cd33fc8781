/*
 * Upload callbacks, all delivered on the app's main handler, with progress given as a percentage.
 */
package com.zenrotec.tenwhapp.util;

import java.io.File;

public interface UploadListener {

	public void onProgress(String uploadID, float progress);
	
	public void complete(String uploadID, File file);
	
	public void failed(Exception e, String uploadID);

}
