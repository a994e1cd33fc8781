/*
 * Receives the OSS SDK's upload events and re-posts each one as a task on the application's main
 * handler. The listener is fixed when the upload starts and is always called on that thread.
 * UploadProgressTask turns raw counts into a percentage.
 */
package com.zenrotec.tenwhapp.util;

import com.aliyun.mbaas.oss.model.OSSException;
import com.zenrotec.tenwhapp.BaseApplication;

import java.io.File;

class UploadCallback extends com.aliyun.mbaas.oss.callback.ResultCallback {

	final OssUploader owner;
	final UploadListener listener;
	final File file;

	UploadCallback(OssUploader owner, UploadListener listener, File file) {
		this.owner = owner;
		this.listener = listener;
		this.file = file;
	}

	@Override
	public void onFailure(String uploadID, OSSException exception) {

		BaseApplication.getInstance().getMainHandler().post(new UploadFailureTask(this, exception, uploadID));
		exception.printStackTrace();

	}

	@Override
	public void onProgress(String uploadID, int current, int count) {

		BaseApplication.getInstance().getMainHandler().post(new UploadProgressTask(this, uploadID, current, count));

	}

	@Override
	public void onSuccess(String uploadID) {

		BaseApplication.getInstance().getMainHandler().post(new UploadSuccessTask(this, uploadID));

	}
}
