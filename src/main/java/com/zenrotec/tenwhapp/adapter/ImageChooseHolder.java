package com.zenrotec.tenwhapp.adapter;

import android.widget.CheckBox;

import com.zenrotec.tenwhapp.view.WebImageView;

/**
 * Caches the image and checkbox views of one grid row for ImageChooseAdapter.
 */
class ImageChooseHolder {	
	final ImageChooseAdapter adapter;
	ImageChooseHolder(ImageChooseAdapter adapter){
		this.adapter = adapter;
	}
	WebImageView image;
	CheckBox checkBox;
}
