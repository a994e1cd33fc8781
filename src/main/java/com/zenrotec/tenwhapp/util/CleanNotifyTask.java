/*
 * Calls the cleaner's current listener, then clears it, so a later notice with no new cleanCache
 * call is dropped.
 */
package com.zenrotec.tenwhapp.util;

class CleanNotifyTask implements Runnable {
	
	final CacheCleaner owner;
	
	CleanNotifyTask(CacheCleaner owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.cleanNotify();
			owner.listener = null;
		}
	}
	
}
