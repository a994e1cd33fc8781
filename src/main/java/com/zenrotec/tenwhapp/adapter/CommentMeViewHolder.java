/*
 * Caches the views of one comment-with-article row so getView can rebind a recycled row without
 * searching again.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotec.tenwhapp.view.SNSImageView;
import com.zenrotec.tenwhapp.view.WebImageView;

class CommentMeViewHolder {
	TextView name;
	WebImageView icon;
	TextView time;
	TextView text;
	TextView commentContent;
	LinearLayout imagePanel;
	SNSImageView singleImage;

}
