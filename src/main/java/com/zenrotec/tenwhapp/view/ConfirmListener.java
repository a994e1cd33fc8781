/*
 * Receives the left-button and right-button clicks of ConfirmDialog.
 */
package com.zenrotec.tenwhapp.view;

public interface ConfirmListener {
	
	public void onLeftClick();
	public void onRightClick();
	
	

}
