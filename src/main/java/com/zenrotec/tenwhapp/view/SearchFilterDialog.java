/*
 * Dialog for choosing one gender option and one age option, then confirming or cancelling. The
 * constructor takes starting codes, and initViews highlights the matching options. Each option
 * click updates its code and re-highlights its group through updateTextSelection. The right button
 * dismisses and passes both codes to the SearchFilterListener, while the left button dismisses and
 * only notifies it. Title, message, button text and a tag object are set on layout views, as in
 * ConfirmDialog.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;

public class SearchFilterDialog extends Dialog implements View.OnClickListener {
	SearchFilterListener listener;
	private TextView allGenderText;
	private TextView maleText;
	private TextView femaleText;
	private TextView allAgeText;
	private TextView age18Text;
	private TextView age26Text;
	private TextView age35Text;
	/**
	 * Gender code: 0 for all, 1 for male, 2 for female, matching the option views each case
	 * highlights.
	 */
	private int gender =0;
	/**
	 * Age code: 0 for all, then 1, 2 and 3 for the 18, 26 and 35 options in that order.
	 */
	private int age =0;

	public SearchFilterDialog(Context context, int gender, int age) {
		super(context, R.style.view_custom_dialog);
		setContentView(R.layout.search);
		this.gender = gender;
		this.age = age;
		// initViews needs gender and age already assigned, because it chooses which options to
		// highlight from them.
		initViews();
	}

	private void initViews() {
		allGenderText = (TextView) findViewById(R.id.text_gender_all);
		allGenderText.setOnClickListener(this);
		maleText = (TextView) findViewById(R.id.text_gender_male);
		maleText.setOnClickListener(this);
		femaleText = (TextView) findViewById(R.id.text_gender_female);
		femaleText.setOnClickListener(this);
		allAgeText = (TextView) findViewById(R.id.text_age_all);
		allAgeText.setOnClickListener(this);
		age18Text = (TextView) findViewById(R.id.text_age_18);
		age18Text.setOnClickListener(this);
		age26Text = (TextView) findViewById(R.id.text_age_26);
		age26Text.setOnClickListener(this);
		age35Text = (TextView) findViewById(R.id.text_age_35);
		age35Text.setOnClickListener(this);
		findViewById(R.id.dialogLeftBtn).setOnClickListener(this);
		findViewById(R.id.dialogRightBtn).setOnClickListener(this);
		// A code outside 0 to 2 matches no case, so no gender option is highlighted until one is
		// clicked; if the right button is pressed first, the out-of-range code is passed on
		// unchanged.
		switch (gender) {
		case 0:
			updateTextSelection(allGenderText,true);
			updateTextSelection(maleText,false);
			updateTextSelection(femaleText,false);
			break;
		case 1:
			updateTextSelection(allGenderText,false);
			updateTextSelection(maleText,true);
			updateTextSelection(femaleText,false);
			break;
		case 2:
			updateTextSelection(allGenderText,false);
			updateTextSelection(maleText,false);
			updateTextSelection(femaleText,true);
			break;
		}
		// Likewise, an age code outside 0 to 3 leaves every age option unhighlighted and is passed
		// on as given.
		switch (age) {
		case 0:
			updateTextSelection(allAgeText,true);
			updateTextSelection(age18Text,false);
			updateTextSelection(age26Text,false);
			updateTextSelection(age35Text,false);
			break;
		case 1:
			updateTextSelection(allAgeText,false);
			updateTextSelection(age18Text,true);
			updateTextSelection(age26Text,false);
			updateTextSelection(age35Text,false);
			break;
		case 2:
			updateTextSelection(allAgeText,false);
			updateTextSelection(age18Text,false);
			updateTextSelection(age26Text,true);
			updateTextSelection(age35Text,false);
			break;
		case 3:
			updateTextSelection(allAgeText,false);
			updateTextSelection(age18Text,false);
			updateTextSelection(age26Text,false);
			updateTextSelection(age35Text,true);
			break;
		}
	}
	
	/**
	 * Keeps the view's selected state and text color in step: white text when selected, black
	 * otherwise.
	 */
	private void updateTextSelection(TextView tv,boolean isSelected){
		tv.setSelected(isSelected);
		if(isSelected){
			tv.setTextColor(getContext().getResources().getColor(R.color.app_text_white));
		}else{
			tv.setTextColor(getContext().getResources().getColor(R.color.app_text_black));
		}
	}

	/**
	 * The tag lives on the title view and is shared with setTag.
	 */
	public Object getTag() {
		return findViewById(R.id.dialogTitle).getTag();
	}

	@Override
	public void onClick(View view) {
		// Each option case sets its group's code and rewrites every option in that group, so
		// exactly one option per group stays highlighted.
		switch (view.getId()) {
		case R.id.text_gender_all:
			gender =0;
			updateTextSelection(allGenderText,true);
			updateTextSelection(maleText,false);
			updateTextSelection(femaleText,false);
			break;
		case R.id.text_gender_male:
			gender =1;
			updateTextSelection(allGenderText,false);
			updateTextSelection(maleText,true);
			updateTextSelection(femaleText,false);
			break;
		case R.id.text_gender_female:
			gender =2;
			updateTextSelection(allGenderText,false);
			updateTextSelection(maleText,false);
			updateTextSelection(femaleText,true);
			break;
		case R.id.text_age_all:
			age =0;
			updateTextSelection(allAgeText,true);
			updateTextSelection(age18Text,false);
			updateTextSelection(age26Text,false);
			updateTextSelection(age35Text,false);
			break;
		case R.id.text_age_18:
			age =1;
			updateTextSelection(allAgeText,false);
			updateTextSelection(age18Text,true);
			updateTextSelection(age26Text,false);
			updateTextSelection(age35Text,false);
			break;
		case R.id.text_age_26:
			age =2;
			updateTextSelection(allAgeText,false);
			updateTextSelection(age18Text,false);
			updateTextSelection(age26Text,true);
			updateTextSelection(age35Text,false);
			break;
		case R.id.text_age_35:
			age =3;
			updateTextSelection(allAgeText,false);
			updateTextSelection(age18Text,false);
			updateTextSelection(age26Text,false);
			updateTextSelection(age35Text,true);
			break;
		case R.id.dialogLeftBtn:
			// Dismisses before calling the listener; with no listener set, the button only closes
			// the dialog.
			dismiss();
			if (listener != null) {
				listener.onLeftClick();
			}
			break;
		case R.id.dialogRightBtn:
			dismiss();
			if (listener != null) {
				// Passes the last chosen codes, or the constructor's codes if the user made no
				// change.
				listener.onRightClick(gender,age);
			}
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

	/**
	 * Optional; without a listener, both buttons only dismiss.
	 */
	public void setOperationListener(SearchFilterListener listener) {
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
