/*
 * Shows a two-button dialog with a custom style and layout, and routes clicks on the left and
 * right buttons to a ConfirmListener. The title, message and button labels are set after
 * construction through setters that look up the layout's text views. An arbitrary tag object is
 * stored on the title view.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	ConfirmListener listener;

	public ConfirmDialog(Context context) {
		super(context, R.style.view_custom_dialog);
		setContentView(R.layout.view_custom_dialog);
		findViewById(R.id.dialogLeftBtn).setOnClickListener(this);
		findViewById(R.id.dialogRightBtn).setOnClickListener(this);
	}

	/**
	 * The tag is kept on the title view, not on the dialog, so setTag and getTag must both go
	 * through that view.
	 */
	public Object getTag() {
		return findViewById(R.id.dialogTitle).getTag();
	}

	@Override
	public void onClick(View view) {
		// The listener is called without a null check, so setOperationListener must be called
		// before either button can be clicked.
		switch (view.getId()) {
		case R.id.dialogLeftBtn:
			listener.onLeftClick();
			break;
		case R.id.dialogRightBtn:
			listener.onRightClick();
			break;
		}
		 
	}

	public void setButtonsText(CharSequence btn1Text, CharSequence btn2Text) {
		((TextView) findViewById(R.id.dialogLeftBtn)).setText(btn1Text);
		((TextView) findViewById(R.id.dialogRightBtn)).setText(btn2Text);
	}

	public void setMessage(CharSequence msg) {
		((TextView) findViewById(R.id.dialogText)).setText(msg);
	}

	public void setOperationListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public void setTag(Object tag) {
		findViewById(R.id.dialogTitle).setTag(tag);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.dialogTitle)).setText(title);
	}

}
