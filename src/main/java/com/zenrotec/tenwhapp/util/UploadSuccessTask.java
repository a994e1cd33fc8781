/*
 * On the main handler after a successful upload, gives the listener the upload ID and the local
 * File that was sent.
 */
package com.zenrotec.tenwhapp.util;

class UploadSuccessTask implements Runnable {

	final UploadCallback owner;
	final String uploadID;

	UploadSuccessTask(UploadCallback callback, String uploadID) {
		this.owner = callback;
		this.uploadID = uploadID;
	}

	@Override
	public void run() {

		if (owner.listener != null) {
			owner.listener.complete(uploadID, owner.file);
		}

	}

}
