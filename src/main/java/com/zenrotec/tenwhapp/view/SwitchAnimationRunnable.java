package com.zenrotec.tenwhapp.view;

final class SwitchAnimationRunnable  implements Runnable {
	final SwitchButton button;

	SwitchAnimationRunnable(SwitchButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		// keep stepping the animation once per frame while it is running
		if (button.animating) {
			button.doAnimation();
			// Reschedules itself each frame; clearing animating ends the loop at the next run.
			FrameScheduler.requestAnimationFrame(this);
		} 
	}
	

}
