/*
 * Handles the result of the chat room join that BaseApplication.enterChatRoom starts. It records
 * the outcome in the application's chatRoomJoined flag and then shows a success or failure toast.
 */
package com.zenrotec.tenwhapp;

import com.zenrotec.tenwhapp.callback.AddGroupCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class AddGroupResultHandler implements AddGroupCallback {
	
	final BaseApplication app;
	
	AddGroupResultHandler(BaseApplication baseApplication) {
		this.app = baseApplication;
	}

	@Override
	public void onAddGroupError(int errCode) {
		// The flag is cleared on any error code, so a failed join never leaves it true.
		app.chatRoomJoined=false;
		ToastUtil.show(BaseApplication.getInstance(), app.getString(R.string.chatroom_add_failed));
	}

	@Override
	public void onAddGroupSuccess() {
		app.chatRoomJoined=true;
		ToastUtil.show(BaseApplication.getInstance(), app.getString(R.string.chatroom_add_success));
	}

}
