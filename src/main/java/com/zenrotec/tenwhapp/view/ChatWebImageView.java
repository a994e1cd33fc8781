/*
 * Chat bubble for an image message. initViews reads the thumbnail name from the message's JSON
 * content and shows it through Universal Image Loader, from the cache folder when the file is
 * there and from the remote file URL otherwise. The view is its own loading listener: start shows
 * the spinner, while completion or failure sizes the image from the content's tw and th fields and
 * hides the spinner. A click opens FullscreenPhotoDialog with the full image name. Display options
 * and child views are set in onFinishInflate, so initViews must come after inflation.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.listener.ProgressCallback;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class ChatWebImageView extends RelativeLayout implements View.OnClickListener,
		ProgressCallback, ImageLoadingListener{
	Context context;
	
	View loadingView;
	ImageView imageView;
	
	TextView progressText;
	/**
	 * Two decimal places, so a progress of 42.5 renders as 42.50%.
	 */
	DecimalFormat percentFormat = new DecimalFormat("0.00");
	
	Message message;
	
	String thumbnailName;
	
	DisplayImageOptions displayOptions;
	
	/**
	 * Thumbnail size from the content's tw and th fields, refreshed on each load completion.
	 */
	int imageWidth, imageHeight;

	public ChatWebImageView(Context context) {
		super(context);
		this.context = context;
	}

	public ChatWebImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
	}

	public ChatWebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void displayImage(String name){
		// The cache path is built by string concatenation. Names that resolve outside the cache
		// folder fail the check below and take the remote branch instead.
		File thumbFile = new File(StorageConfig.cachePath + "/" + name);
		if (thumbFile != null && isInsideFolder(new File(String.valueOf(StorageConfig.cachePath)), thumbFile)
				&& thumbFile.exists()){
			ImageLoader.getInstance().displayImage("file://" + thumbFile.getAbsolutePath(), imageView, displayOptions, this);
		} else {
			// Otherwise the thumbnail is fetched from the URL that OssUrls builds for the name.
			String url = OssUrls.getFileUrl("demo-chat-user-file", name);
			ImageLoader.getInstance().displayImage(url, imageView, displayOptions, this);
		}
	}

	/**
	 * The same canonical-path containment check as in ChatVoiceView: a trailing separator stops
	 * prefix matches on sibling folders, and an IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator))
				basePath += File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public void initViews(Message chatMsg) {
		this.message = chatMsg;
		JSONObject jsonObject = JSON.parseObject(message.content);
		thumbnailName = jsonObject.getString("thumbnail");
		
		String url = OssUrls.getFileUrl("demo-chat-user-file", thumbnailName);
		displayImage(thumbnailName);
	}

	@Override
	public void onClick(View v) {
		FullscreenPhotoDialog dialog = new FullscreenPhotoDialog(context);
		JSONObject jsonObject = JSON.parseObject(message.content);
		String imageName = jsonObject.getString("image");
		
		dialog.setImage(imageName, null);
		dialog.show();
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		imageView = (ImageView) findViewById(R.id.image);
		loadingView = findViewById(R.id.loadImagePprogressbar);
		progressText = (TextView) findViewById(R.id.progressText);
		
		// Rounded corners of 10 px, cached in memory and on disk, with EXIF orientation honoured.
		// The default picture shows while loading, and the bad-picture drawable shows for empty
		// URIs and failures.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_pic)
		.showImageForEmptyUri(R.drawable.default_bad_pic)
		.showImageOnFail(R.drawable.default_bad_pic)
		.displayer(new RoundedBitmapDisplayer(10))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

	@Override
	public void onLoadingComplete(String uri, View loadedView, Bitmap bitmap) {
		// The row may have been recycled; size the view now tagged with this uri
		ChatWebImageView view = this;
		// The view must sit at least three levels below an ancestor. That ancestor is searched for
		// the view now tagged with the loaded uri, so a recycled row sizes the right bubble.
		if (getParent().getParent().getParent() != null){
			View tagView = ((View)getParent().getParent().getParent()).findViewWithTag(uri);
			if (tagView != null && (tagView instanceof ChatWebImageView))
				view = (ChatWebImageView) tagView;
		}
		// getIntValue yields 0 for a missing key. The smaller of tw and th is a divisor below, so
		// both must be non-zero.
		view.imageWidth = JSON.parseObject(view.message.content).getIntValue("tw");
		view.imageHeight = JSON.parseObject(view.message.content).getIntValue("th");
		
		// The shorter side is fixed to the minimum and the longer side scaled. For example, with a
		// minimum of 120, tw 400 and th 300, the width becomes 120 * 400 / 300 = 160. A portrait
		// or square image fixes the width instead.
		if (view.imageWidth > view.imageHeight){
			view.imageView.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.chat_thumbnail_min_side);
			view.imageView.getLayoutParams().width = view.imageView.getLayoutParams().height * view.imageWidth / view.imageHeight;
		} else {
			view.imageView.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.chat_thumbnail_min_side);
			view.imageView.getLayoutParams().height = view.imageView.getLayoutParams().width * view.imageHeight / view.imageWidth;
		}
		// The progress overlay gets the same box as the image so it covers it exactly.
		view.progressText.getLayoutParams().width = view.imageView.getLayoutParams().width;
		view.progressText.getLayoutParams().height = view.imageView.getLayoutParams().height;
		view.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
		// Failure reuses completion, so the box is still sized from tw and th and the spinner
		// hidden, even though no bitmap arrived.
		onLoadingComplete(uri, view, null);
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * The percentage text shows on each update and is hidden once progress reaches 100.
	 */
	@Override
	public void onProgress(float progress) {
		progressText.setVisibility(View.VISIBLE);
		progressText.setText(percentFormat.format(progress) + "%");
		if (progress >= 100){
			progressText.setVisibility(View.GONE);
		}
	}
}
