/*
 * Only afterTextChanged does work, once per edit, after the text has settled. The rule for the
 * button lives in DetailAddActivity.refreshNextButton, so changing that rule needs no change here.
 */
package com.zenrotec.tenwhapp.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the next button whenever the nickname changes.
 */
class DetailAddTextWatcher implements TextWatcher {

	final DetailAddActivity activity;

	DetailAddTextWatcher(DetailAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.activity.refreshNextButton();
	}
}
