/*
 * The constructor builds the grid: cells sized from the screen density, as many columns as fit,
 * and an adapter over BaseApplication's shared emoticon and key lists.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenrotec.tenwhapp.BaseApplication;

/**
 * Grid of the app's emoticons; a tap reports the emoticon's key text.
 */
public class EmoticoPanelView extends GridView implements AdapterView.OnItemClickListener {

	Context context;

	/**
	 * Cell side and cell padding, in pixels.
	 */
	int itemSize;
	int itemPadding;

	EmoticonSelectListener emoticonSelectListener;

	public EmoticoPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		// 44 and 8 are density-independent units; at density 2 they become 88 and 16 pixels.
		itemSize = (int) (44 * density);
		itemPadding = (int) (8 * density);
		// AUTO_FIT with a fixed column width takes the column count from the view's width, and
		// STRETCH_SPACING puts the leftover width into the gaps, so cells keep their itemSize
		// width.
		setNumColumns(AUTO_FIT);
		setColumnWidth(itemSize);
		setStretchMode(STRETCH_SPACING);
		setAdapter(new EmoticonAdapter(this, BaseApplication.emoticons, BaseApplication.emoticonKeys));
		setOnItemClickListener(this);
	}

	public void setOnEmoticoSelectListener(EmoticonSelectListener listener) {
		this.emoticonSelectListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// cell i shows emoticons[i], whose text is emoticonKeys[i]
		if (emoticonSelectListener != null && position < BaseApplication.emoticonKeys.size()) {
			emoticonSelectListener.onEmoticoSelected(BaseApplication.emoticonKeys.get(position));
		}
	}
}
