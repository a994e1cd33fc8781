/*
 * Emoticon text view that reports itself focused at all times, so focus-dependent behaviour such
 * as marquee scrolling keeps running without real focus.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;

public class AlwaysMarqueeTextView extends EmoticonsTextView {
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
