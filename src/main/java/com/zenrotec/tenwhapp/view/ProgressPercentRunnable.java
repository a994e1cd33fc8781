/*
 * Writes load progress into a gallery page's label as a whole-number percentage.
 */
package com.zenrotec.tenwhapp.view;

class ProgressPercentRunnable implements Runnable {

	final GalleryProgressListener listener;
	final int total;
	final int current;

	ProgressPercentRunnable(GalleryProgressListener listener, int total, int current) {
		this.listener = listener;
		this.total = total;
		this.current = current;
	}

	@Override
	public void run() {
		// A total of 0 or less skips the update and avoids dividing by zero. For example, current
		// 512 of total 2048 shows 25%, and any result above 100 is capped.
		if (total > 0) {
			int percent = current * 100 / total;
			if (percent >= 100) {
				percent = 100;
			}
			listener.label.setText(percent + "%");
		}
	}

}
