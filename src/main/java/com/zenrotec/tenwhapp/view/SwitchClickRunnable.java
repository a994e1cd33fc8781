/*
 * Defers calling performClick on a SwitchButton until the runnable runs.
 */
package com.zenrotec.tenwhapp.view;

final class SwitchClickRunnable  implements Runnable {

	final SwitchButton button;

	SwitchClickRunnable(SwitchButton button) {
		this.button = button; 
	}

	@Override
	public void run() {
		button.performClick(); 
	}

}
