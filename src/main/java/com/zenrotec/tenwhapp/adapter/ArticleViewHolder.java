/*
 * Holds the child views of one article row, looked up once and kept as the row's tag.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotec.tenwhapp.view.SNSImageView;

class ArticleViewHolder {
	TextView day;
	TextView month;
	TextView text;
	SNSImageView singleImage;
	LinearLayout imagePanel;
	TextView commentCount;
}
