/*
 * Caches the name, icon, time and content views of one notice row.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.TextView;

import com.zenrotec.tenwhapp.view.WebImageView;

class NoticeViewHolder {
	TextView name;
	WebImageView icon;
	TextView time;
	TextView content;
}
