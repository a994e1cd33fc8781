/*
 * Image view that shows a bitmap as its background rather than as its image content.
 * setBannerImage fixes the view's height to a dimension resource, then picks the background setter
 * by SDK level.
 */
package com.zenrotec.tenwhapp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.zenrotec.tenwhapp.R;

public class BannerImageView extends ImageView {

	Context context;
	
    private final String androidNamespace = "http://schemas.android.com/apk/res/android";
	int screenWidth;
	
	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackgroundView(Bitmap bitmap){
		 setBackground(new BitmapDrawable(bitmap));
	}

	@SuppressWarnings("deprecation")
	public void setBannerImage(Bitmap bitmap){
		int origWidth = bitmap.getWidth();
		int origHeight = bitmap.getHeight();
		
		LayoutParams layoutParams = getLayoutParams();
		// Only the height is changed and the width stays as laid out. getLayoutParams() gives
		// nothing until the view has params, so call this only after the view is in a parent.
		layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.circle_home_heigh);
		
		// setBackground exists only from API 16 (Jelly Bean), so older devices take the deprecated
		// setBackgroundDrawable path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			setBackgroundDrawable(new BitmapDrawable(bitmap));
		else
			setBackgroundView(bitmap);
	}
}
