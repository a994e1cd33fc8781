/*
 * Callback through which a message row hands a delete request to its owner.
 */
package com.zenrotec.tenwhapp.view;

import com.zenrotec.tenwhapp.bean.Message;

public interface OnMessageDeleteListener {

	/**
	 * The user chose to delete this message from its long-press menu.
	 */
	public void onDelete(Message message);

}
