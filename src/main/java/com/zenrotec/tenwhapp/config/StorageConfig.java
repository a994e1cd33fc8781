package com.zenrotec.tenwhapp.config;

import android.os.Environment;

/**
 * All paths are under the external storage root and are fixed when the class loads. maxTasks and
 * momentPageSize are mutable statics.
 */
public class StorageConfig {
	public static final String cachePath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/com.zenrotec.tenwhapp/cache"; // 缓存路径
	public static final String logPath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/com.zenrotec.tenwhapp/log"; // 日志路径
	public static final String downloadPath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/com.zenrotec.tenwhapp/download"; // 下载路径
	public static int maxTasks = 20;
	public static int momentPageSize = 5;
}
