/*
 * Chat row for a file message. It shows the file's name, formatted size and type icon, all read
 * from the message's JSON content, plus a progress bar driven through ProgressCallback. Child
 * views are looked up in onFinishInflate, so initView and onProgress must only run after
 * inflation.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.listener.ProgressCallback;
import com.zenrotec.tenwhapp.util.FileSizeFormatter;
import com.zenrotec.tenwhapp.util.FileTypes;

public class ChatFileView extends RelativeLayout implements View.OnClickListener, ProgressCallback {

	Context context;
	
	Message msg;
	
	TextView nameView;
	TextView sizeView;
	
	ImageView iconView;
	
	ProgressBar progressBar;
	
	public ChatFileView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
	}

	public void initView(Message msg){
		this.msg = msg;
		
		// The content must parse as a JSON object holding a size and a name key. The same name
		// feeds both the label and the icon lookup.
		JSONObject jsonObject = JSON.parseObject(msg.content);
		sizeView.setText(context.getString(R.string.label_file_size, FileSizeFormatter.getSizeName(jsonObject.getLong("size"))));
		nameView.setText(jsonObject.getString("name"));
		iconView.setImageResource(FileTypes.create(context).getFileIcon(jsonObject.getString("name"), false));
	}
	
	@Override
	public void onClick(View v) {
		// Clicks do nothing while the status is "-temp" or "-3", and the method has no other
		// branch.
		if (msg.status.equals("-temp")){
			return;
		} else if (msg.status.equals("-3")){
			return;
		}
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		nameView = (TextView) findViewById(R.id.fileName);
		sizeView = (TextView) findViewById(R.id.fileSize);
		progressBar = (ProgressBar) findViewById(R.id.fileProgressBar);
		iconView = (ImageView) findViewById(R.id.fileIcon);
	}

	/**
	 * Progress is on a 0 to 100 scale, matching ProgressBar's default max. Each update shows and
	 * sets the bar, truncating the value, so 42.7 becomes 42. At 100 or more the bar is hidden.
	 */
	@Override
	public void onProgress(float progress) {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress((int)progress);
		if (progress >= 100){
			progressBar.setVisibility(View.GONE);
		}
	}

}
