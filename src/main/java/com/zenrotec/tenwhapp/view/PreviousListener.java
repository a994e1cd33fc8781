/*
 * Callback with a single onPrevious event that takes no arguments.
 */
package com.zenrotec.tenwhapp.view;

public interface PreviousListener {
	public void onPrevious();

}
