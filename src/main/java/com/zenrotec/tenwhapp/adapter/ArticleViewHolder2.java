/*
 * Holds the child views of one article row, looked up once at inflation and reused while the row
 * is recycled.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotec.tenwhapp.view.SNSImageView;
import com.zenrotec.tenwhapp.view.WebImageView;

class ArticleViewHolder2 {
	TextView name;
	WebImageView icon;
	TextView time;
	TextView text;
	TextView commentText;
	LinearLayout imagePanel;
	TextView device;
	SNSImageView singleImage;
	
}
