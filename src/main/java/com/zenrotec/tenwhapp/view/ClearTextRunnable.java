/*
 * Clears a gallery page's progress label; GalleryLoadingListener posts it when an image finishes
 * loading.
 */
package com.zenrotec.tenwhapp.view;

class ClearTextRunnable implements Runnable {

	final GalleryLoadingListener listener;

	ClearTextRunnable(GalleryLoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.label.setText("");
	}

}
