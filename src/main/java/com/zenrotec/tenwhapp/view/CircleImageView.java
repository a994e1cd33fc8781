/*
 * In onDraw, drawing is clipped to a circle computed from the current size; displayBigPicture
 * hands the bitmap now shown, together with a url, to a full-screen dialog.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A WebImageView drawn as the largest circle that fits the view, used for avatars.
 */
public class CircleImageView extends WebImageView {

	Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
		// CENTER_CROP fills the whole view, so the circular clip never shows empty corners.
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * Opens url full screen, starting from the avatar shown here.
	 */
	public void displayBigPicture(String url) {
		FullscreenPhotoDialog dialog = new FullscreenPhotoDialog(context);
		dialog.setUrlImage(url, getCurrentBitmap());
		dialog.show();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		// The path is rebuilt on every draw, so size changes are followed: a 120 by 80 view gets a
		// circle centred at (60, 40) with radius 40.
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip limited to this image's own drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
