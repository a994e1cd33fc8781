/*
 * Holds the outgoing and incoming message views plus a time label for one chat message row.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.TextView;

import com.zenrotec.tenwhapp.view.FromMessageView;
import com.zenrotec.tenwhapp.view.ToMessageView;

class MessageViewHolder {
	ToMessageView toMessageView;
	FromMessageView fromMessageView;
	TextView timeText;

}
