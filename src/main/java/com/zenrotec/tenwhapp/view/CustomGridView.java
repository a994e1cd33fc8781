/*
 * A GridView that records whether a layout pass has run since its last measure pass, which callers
 * read through measured().
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
	boolean laidOut = false;

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean measured() {
		return laidOut;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		laidOut = true;
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each measure pass clears the flag, so measured() stays false until the following
		// onLayout sets it again.
		laidOut = false;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
