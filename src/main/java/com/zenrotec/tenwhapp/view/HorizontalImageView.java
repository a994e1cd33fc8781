/*
 * display keeps the whole photo list alongside its own photo and loads that photo; a tap turns the
 * list, in order, into URLs for a gallery dialog.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.util.OssUrls;

import java.util.ArrayList;

/**
 * One photo of a user's photo row; a tap opens all the row's photos in a gallery.
 */
public class HorizontalImageView extends WebImageView {

	ArrayList<UserIcon> icons;

	UserIcon icon;

	public HorizontalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void display(ArrayList<UserIcon> icons, UserIcon icon) {
		this.icons = icons;
		this.icon = icon;
		load(OssUrls.getUserIconUrl(icon.icon), R.drawable.note_img_default);
	}

	@Override
	public void onClick(View v) {
		// A view that was never given a list, or was given an empty one, ignores taps.
		if (icons == null || icons.isEmpty()) {
			return;
		}
		String[] urls = new String[icons.size()];
		for (int i = 0; i < icons.size(); i++) {
			urls[i] = OssUrls.getUserIconUrl(icons.get(i).icon);
		}
		GalleryDialog dialog = new GalleryDialog(context);
		// The same URL array goes in both arguments, so the large and the small images are the
		// same files.
		dialog.setImage(urls, urls);
		dialog.show();
	}
}
