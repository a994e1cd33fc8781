/*
 * On the main handler, passes an upload failure and its upload ID to the callback's listener; it
 * does nothing when the upload has no listener.
 */
package com.zenrotec.tenwhapp.util;

import com.aliyun.mbaas.oss.model.OSSException;

class UploadFailureTask implements Runnable {

	final UploadCallback owner;
	final OSSException exception;
	final String uploadID;

	UploadFailureTask(UploadCallback callback, OSSException e, String uploadID) {
		this.owner = callback;
		this.exception = e;
		this.uploadID = uploadID;
	}

	@Override
	public void run() {

		if (owner.listener != null) {
			owner.listener.failed(exception, uploadID);
		}

	}

}
