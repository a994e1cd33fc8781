/*
 * Chat input panel that adds an emoticon toggle, a send button and a photo button to
 * SimpleInputPanelView, handling all three clicks in onClick. The photo button opens a two-button
 * ConfirmDialog whose clicks come back to this panel. The left button starts the camera with
 * request code 1 and an output file kept in photoFile. The right button starts ImageChoiceActivity
 * with request code 2. Both results are delivered to the hosting Activity, and gaining focus hides
 * the emoticon panel.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.ui.ImageChoiceActivity;
import com.zenrotec.tenwhapp.util.StringUtils;

import java.io.File;

public class CustomInputPanelView extends SimpleInputPanelView
		implements View.OnFocusChangeListener, ConfirmListener, EmoticonSelectListener {
	private View emotionButton;
	private View sendButton;
	private boolean isFriend = false;
	private boolean photoButtonVisible = true;
	public File photoFile;
	public ConfirmDialog photoSourceDialog;

	/**
	 * The dialog is built once per panel, with the camera label on its left button and the file
	 * label on its right. Storing the context here is what lets onLeftClick and onRightClick cast
	 * it to an Activity.
	 */
	public CustomInputPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		photoSourceDialog = new ConfirmDialog(context);
		photoSourceDialog.setOperationListener(this);
		photoSourceDialog.setTitle( context.getString( R.string.photo_source_title ) );
		photoSourceDialog.setMessage( context.getString( R.string.photo_source_content ) );
		photoSourceDialog.setButtonsText( context.getString( R.string.photo_camera ), context.getString( R.string.photo_file ) );
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.chat_emotion:
			if (this.emoticonPanel.getVisibility() == View.VISIBLE) {
				this.emoticonPanel.setVisibility(View.GONE);
			} else {
				this.emoticonPanel.setVisibility(View.VISIBLE);
				// Hides the keyboard so it and the emoticon panel are not both open.
				this.inputMethodManager
						.hideSoftInputFromWindow(this.messageEditText.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// The edit field is made visible in both branches, whichever way the emoticon panel
			// was toggled.
			this.messageEditText.setVisibility(View.VISIBLE);
			break;
		// A click on the edit field closes the emoticon panel but leaves the keyboard alone.
		case R.id.messageEditText:
			this.emoticonPanel.setVisibility(View.GONE);
			break;
		case R.id.chat_send:
			// The raw field text is passed even when empty, and the field is not cleared here.
			this.sendContentListener.onSendContent(this.messageEditText
					.getText().toString());
			break;
		case R.id.chat_photo:
			photoSourceDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		this.emotionButton = findViewById(R.id.chat_emotion);
		this.emotionButton.setOnClickListener(this);

		this.sendButton = findViewById(R.id.chat_send);
		this.sendButton.setOnClickListener(this);

		findViewById(R.id.chat_photo).setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.emoticonPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLeftClick() {
		// The name is the current time in milliseconds plus .jpg, so each camera launch normally
		// gets a new file under StorageConfig.cachePath.
		photoFile = new File(StorageConfig.cachePath + "/"
				+ System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", 0);
		// EXTRA_OUTPUT tells the camera to write the image to photoFile. The cast below requires
		// the view's context to be an Activity and throws ClassCastException otherwise.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		((Activity) this.context).startActivityForResult(
				intent, 1);

		if (photoSourceDialog != null) {
			photoSourceDialog.dismiss();
		}
	}

	@Override
	public void onRightClick() {
		// Request code 2 separates this result from the camera's code 1 in the host's
		// onActivityResult.
		Intent intent = new Intent(context,ImageChoiceActivity.class);
		((Activity) this.context).startActivityForResult(
				intent, 2);

		if (photoSourceDialog != null) {
			photoSourceDialog.dismiss();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (this.messageEditText.getVisibility() == View.VISIBLE) {
			// The clear button shows only for text that StringUtils.isStringNull does not flag,
			// and only while the edit field is visible.
			if (s != null && !StringUtils.isStringNull(s.toString())) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				if (photoButtonVisible) {}
				clearButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Passing 0 rather than HIDE_NOT_ALWAYS lets the keyboard be hidden even when it was shown
	 * with SHOW_FORCED.
	 */
	public void reset() {
		this.emoticonPanel.setVisibility(View.GONE);

		this.inputMethodManager.hideSoftInputFromWindow(
				this.messageEditText.getWindowToken(), 0);
	}

	public void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	// 设置拍照、相册显示和消失
	public void setPhotoBtnVisible(boolean visible) {
		this.photoButtonVisible = visible;
		// GONE rather than INVISIBLE, so the hidden photo button also gives up its space in the
		// panel.
		findViewById(R.id.chat_photo).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
