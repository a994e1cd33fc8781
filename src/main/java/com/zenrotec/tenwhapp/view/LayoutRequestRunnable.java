/*
 * Wraps a requestLayout call on a HorizontalListView so it can run later as a Runnable.
 */
package com.zenrotec.tenwhapp.view;

class LayoutRequestRunnable implements Runnable {

	final HorizontalListView listView;

	LayoutRequestRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	public void run() {
		listView.requestLayout();
	}
}
