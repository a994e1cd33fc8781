/*
 * A TextView that shows each emoticon key from BaseApplication.emoticonKeys as an inline image
 * sized faceSize dp. Every non-empty setText builds an alternation regex of all quoted keys and
 * scans the text with it. Each match that has an id in emoticonResIds gets an ImageSpan. Any
 * exception returns the text unchanged.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrotec.tenwhapp.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonsTextView extends TextView {
	/**
	 * The size is in dp. A change affects only later setText calls, not the text already shown.
	 */
	private int faceSize = 16;

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private CharSequence replaceEmoticons(CharSequence text) {
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(
					text);
			Matcher matcher = emoticonPattern().matcher(
					text);
			while (matcher.find()) {
				// A match with no resource id stays as plain text.
				if (BaseApplication.emoticonResIds.containsKey(matcher
						.group())) {
					int resId = BaseApplication.emoticonResIds
							.get(matcher.group()).intValue();
					Drawable drawable = getResources().getDrawable(
							resId);
					if (drawable == null)
						continue;
					float scale = getResources().getDisplayMetrics().density;
					// For example, faceSize 16 on a density 2.0 screen gives (int)(0.5 + 32) = 32
					// px; adding 0.5 rounds to the nearest pixel.
					int size = (int) (0.5F + scale * this.faceSize);
					drawable.setBounds(0, 0, size, size);
					// Text typed at the edges does not join the image.
					builder
							.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
									matcher.start(), matcher.end(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			// A trailing space is appended whenever the scan succeeds, even if nothing matched.
			return builder.append(" ");
		} catch (Exception e) {
		}
		return text;
	}

	private Pattern emoticonPattern() {
		StringBuilder patternString = new StringBuilder(
				BaseApplication.emoticonKeys.size() * 3);
		patternString.append('(');
		for (int i = 0; i < BaseApplication.emoticonKeys.size(); i++) {
			// Quoting makes regex characters inside a key match literally.
			patternString.append(Pattern.quote(BaseApplication.emoticonKeys
					.get(i)));

			patternString.append('|');
		}
		// This turns the last '|' into ')'. Keys a and b give (\Qa\E|\Qb\E). With no keys the lone
		// '(' becomes ')', which fails to compile and sends replaceEmoticons to its catch.
		patternString
				.replace(patternString.length() - 1,
						patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	public void setFaceSize(int size) {
		faceSize = size;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Null or empty text skips the regex scan entirely.
		if (!TextUtils.isEmpty(text)) {
			super.setText(replaceEmoticons(text), type);
		} else {
			super.setText(text, type);
		}
	}
}
