/*
 * Wraps a message EditText, an emoticon panel and a clear button that come from the layout.
 * onFinishInflate looks them up by id and wires this view in as their listener, so these fields
 * stay null until inflation has finished. Picking an emoticon splices its text into the field at
 * the selection, and the clear button empties the field. The click, focus and text-watch callbacks
 * are registered but have empty bodies here, and setOnOperationListener only stores the send
 * listener.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrotec.tenwhapp.R;

/**
 * Text input bar with an emoticon panel: a chosen emoticon's key goes into the text at the cursor,
 * and the clear button empties the text. Sending goes to the operation listener.
 */
public class SimpleInputPanelView extends LinearLayout implements View.OnClickListener, TextWatcher,
		View.OnFocusChangeListener, EmoticonSelectListener {

	/**
	 * Kept for the system service lookup in onFinishInflate.
	 */
	Context context;

	EmoticoPanelView emoticonPanel;

	EditText messageEditText;

	View clearButton;

	InputMethodManager inputMethodManager;

	/**
	 * Receives the text to send.
	 */
	SendContentListener sendContentListener;

	public SimpleInputPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setOnOperationListener(SendContentListener listener) {
		this.sendContentListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Looked up here rather than in the constructor, together with the child views.
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		messageEditText = (EditText) findViewById(R.id.messageEditText);
		messageEditText.setOnClickListener(this);
		messageEditText.addTextChangedListener(this);
		messageEditText.setOnFocusChangeListener(this);

		emoticonPanel = (EmoticoPanelView) findViewById(R.id.emoticoPanelView);
		emoticonPanel.setOnEmoticoSelectListener(this);

		clearButton = findViewById(R.id.chat_clear);
		// The clear button is hidden from the start; its click clears the Editable in place, so
		// the field's own text watchers see the change.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageEditText.getText().clear();
			}
		});
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

	/**
	 * The emoticon's key text goes in at the cursor, replacing any selected text.
	 */
	@Override
	public void onEmoticoSelected(String value) {
		// getSelectionStart and getSelectionEnd return -1 when the field has no selection, so both
		// ends are clamped to 0. Taking min and max covers a selection made backwards: start 7 and
		// end 3 replace the range 3..7. With no selection both ends are equal, so the key text is
		// inserted without removing anything.
		int start = Math.max(messageEditText.getSelectionStart(), 0);
		int end = Math.max(messageEditText.getSelectionEnd(), 0);
		messageEditText.getText().replace(Math.min(start, end), Math.max(start, end), value);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
