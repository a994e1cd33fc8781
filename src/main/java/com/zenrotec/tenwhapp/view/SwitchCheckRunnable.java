/*
 * Defers setting a SwitchButton's checked state to a fixed value until the runnable runs, for
 * example from a handler.
 */
package com.zenrotec.tenwhapp.view;

class SwitchCheckRunnable implements Runnable {

	final SwitchButton button;
	final boolean checked;

	SwitchCheckRunnable(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	} 

}
