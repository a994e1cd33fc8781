/*
 * Holds the child views of one conversation row, found once at inflation and reused when the row
 * is recycled.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.view.CircleImageView;
import com.zenrotec.tenwhapp.view.EmoticonsTextView;

class ChatViewHolder {
	CircleImageView headIcon;
	TextView senderName;
	TextView timeText;
	ImageView staticIcon;
	TextView newMsgLabel;
	EmoticonsTextView msgPreview;
}
