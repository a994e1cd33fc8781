/*
 * Handles the result of BaseApplication.exitChatRoom and clears chatRoomJoined on success; on
 * error the flag keeps its previous value.
 */
package com.zenrotec.tenwhapp;

import com.zenrotec.tenwhapp.callback.RemoveGroupCallback;

class RemoveGroupResultHandler implements RemoveGroupCallback  {

	final BaseApplication app;

	RemoveGroupResultHandler(BaseApplication baseApplication) {
		this.app = baseApplication;
	}

	@Override
	public void onRemoveGroupError(int error) {
		
	}

	@Override
	public void onRemoveGroupSuccess() {
		app.chatRoomJoined=false;
	}

}
