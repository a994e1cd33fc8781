/*
 * Callback for CacheCleaner.cleanCache, run on the cleaner's handler thread when a clean ends.
 */
package com.zenrotec.tenwhapp.util;

public interface CleanListener {
	
	public void cleanNotify();

}
