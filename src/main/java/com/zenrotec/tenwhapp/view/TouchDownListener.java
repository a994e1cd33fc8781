/*
 * Callback with a single touch-down event that takes no arguments.
 */
package com.zenrotec.tenwhapp.view;

public interface TouchDownListener {
	
	public void onTouchDown();

}
