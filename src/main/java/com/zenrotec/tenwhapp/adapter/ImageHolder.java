package com.zenrotec.tenwhapp.adapter;

import android.widget.CheckBox;

import com.zenrotec.tenwhapp.view.WebImageView;

/**
 * Caches the image and checkbox views of one row, along with the AlbumImageAdapter that created
 * it.
 */
class ImageHolder {	
	final AlbumImageAdapter adapter;
	ImageHolder(AlbumImageAdapter adapter){
		this.adapter = adapter;
	}
	WebImageView image;
	CheckBox checkBox;
}
