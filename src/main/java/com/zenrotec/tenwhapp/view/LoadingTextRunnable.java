/*
 * Sets a gallery page's label to a loading message; GalleryLoadingListener posts it when a load
 * starts.
 */
package com.zenrotec.tenwhapp.view;

class LoadingTextRunnable implements Runnable {

	final GalleryLoadingListener listener;

	LoadingTextRunnable(GalleryLoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.label.setText("loading....");
	}

}
