/*
 * Empties a cache directory off the calling thread. cleanCache stores the listener and starts a
 * thread running CleanTask. CleanTask deletes files through trimFiles and then posts the finished
 * notice to the Handler created with the singleton, so the listener runs on the looper of the
 * thread that first loaded this class.
 */
package com.zenrotec.tenwhapp.util;

import android.os.Handler;

import java.io.File;

/**
 * 缓存清理器类
 */
public class CacheCleaner {

	private static CacheCleaner instance = new CacheCleaner();
	private Handler handler = new Handler();


	/**
	 * Shared with CleanNotifyTask, which reads it and clears it on the handler thread.
	 */
	CleanListener listener = null;
	
	private CacheCleaner(){};
	
	final void notifyCleanFinished(){
		handler.post(new CleanNotifyTask(this));
	}

	/**
	 * Deletes each regular file once the running size total reaches limitedSize and skips
	 * subdirectories. CleanTask passes 0, so every regular file goes.
	 */
	final void trimFiles(File[] files, final long limitedSize) {
		long sum = 0;
		int deletedCount = 0;
		for (int i=0; i<files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				sum += f.length();
				if (sum >= limitedSize) {
					f.delete();
					deletedCount++;
				}
			}
		}
	}
	
	public static CacheCleaner getInstance(){
		return instance;
	}


	public void cleanCache(String dir, CleanListener listener){


		// A second call before the first finishes replaces the listener, so only the newest one
		// hears the notice.
		this.listener = listener;

		try {

			new Thread(new CleanTask(this, dir)).start();

		} catch (Exception ex) {
			notifyCleanFinished();
		}

	}
	
}
