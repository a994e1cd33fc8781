/*
 * On the main handler, converts raw upload counts into a percentage for the listener.
 */
package com.zenrotec.tenwhapp.util;

class UploadProgressTask implements Runnable {

	final UploadCallback owner;
	final String uploadID;
	final int current;
	final int count;

	UploadProgressTask(UploadCallback callback, String uploadID, int current, int count) {
		this.owner = callback;
		this.uploadID = uploadID;
		this.current = current;
		this.count = count;
	}

	@Override
	public void run() {

		if (owner.listener != null) {
			// Float division: 512 of 2048 gives 25.0, and a count of 0 yields NaN or Infinity
			// rather than throwing.
			float progress = (float) current / count * 100f;
			owner.listener.onProgress(uploadID, progress);
		}

	}

}
