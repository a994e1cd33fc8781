package com.zenrotec.tenwhapp.util;

import java.io.File;

/**
 * If path is not a listable directory nothing is deleted; the notification is sent either way.
 */
class CleanTask implements Runnable {
	
	final CacheCleaner owner;
	final String path;
	
	CleanTask(CacheCleaner owner, String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public void run() {
		File[] files =  new File(path).listFiles();
		if (files != null) {
			// A limit of 0 removes every file in the folder.
			owner.trimFiles(files, 0);
		}
		owner.notifyCleanFinished();
	}
	
}
