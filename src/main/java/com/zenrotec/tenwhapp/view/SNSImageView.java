/*
 * display keeps the moment and this image, loads the thumbnail URL and makes the view its own
 * click listener. A tap parses the moment's JSON image list again and opens a gallery with the
 * original and thumbnail URLs of every image.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.util.OssUrls;

import java.util.List;

/**
 * One image cell of a moment: it shows the thumbnail, and a tap opens all the moment's images in a
 * gallery.
 */
public class SNSImageView extends WebImageView {

	Article article;

	SNSImage image;

	public SNSImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void display(Article article, SNSImage image) {
		this.article = article;
		this.image = image;
		load(OssUrls.getFileUrl(image.thumbnail), R.drawable.note_img_default);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// article.thumbnail holds the JSON list of the moment's images, original and thumbnail
		List<SNSImage> images = JSON.parseObject(article.thumbnail, new SNSImageListTypeReference(this).getType());
		// The two arrays run in parallel: index i holds the original URL and the thumbnail URL of
		// the same image.
		String[] originals = new String[images.size()];
		String[] smalls = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			originals[i] = OssUrls.getFileUrl(images.get(i).image);
			smalls[i] = OssUrls.getFileUrl(images.get(i).thumbnail);
		}
		GalleryDialog dialog = new GalleryDialog(context);
		dialog.setImage(originals, smalls);
		dialog.show();
	}
}
