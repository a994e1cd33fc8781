/*
 * Caches the views of one comment row, including the reply label and the reply-target name.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.TextView;

import com.zenrotec.tenwhapp.view.WebImageView;

class CommentViewHolder {
	TextView name;
	TextView reply;
	TextView replyName;
	WebImageView icon;
	TextView time;
	TextView content;
}
