/*
 * Draws a CheckBox as a track with a round thumb, placed by the float thumbPosition. setChecked
 * sets a target and, when the thumb is at rest, starts SwitchAnimationRunnable through
 * FrameScheduler; doAnimation advances the thumb one frame toward that target. On touch, the thumb
 * is either dragged directly or, on release, SwitchCheckRunnable or SwitchClickRunnable is queued
 * to change the checked state on a later frame. onDraw reads only thumbPosition, so the track
 * color and thumb place follow both the drag and the slide.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CheckBox;

/**
 * An on/off switch drawn as a track with a round thumb. A tap toggles it, a drag moves the thumb
 * and the side it is let go on decides the state; the thumb then slides there frame by frame.
 */
public class SwitchButton extends CheckBox {

	Context context;

	/**
	 * Thumb place from 0 (off, left) to 1 (on, right).
	 */
	float thumbPosition;

	/**
	 * True while a frame chain is running, so setChecked does not start a second one.
	 */
	boolean animating;

	/**
	 * Either 0 or 1, copied from the checked state in setChecked.
	 */
	float animationTarget;

	/**
	 * The touch x and thumb place at ACTION_DOWN; later moves are measured from these.
	 */
	float downX;
	float downPosition;
	boolean dragging;
	int touchSlop;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF trackRect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Removes the stock check box image, since onDraw paints the whole control.
		setButtonDrawable(null);
		// Starts at rest on the state from the attributes, with no slide.
		thumbPosition = isChecked() ? 1 : 0;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The CheckBox constructor calls this before the fields exist.
		if (paint == null) {
			return;
		}
		animationTarget = checked ? 1 : 0;
		// A running chain picks up the new target on its next frame, so only a thumb at rest needs
		// a new chain. For example, checking while the thumb already sits at 1 starts nothing.
		if (!animating && thumbPosition != animationTarget) {
			animating = true;
			FrameScheduler.requestAnimationFrame(new SwitchAnimationRunnable(this));
		}
	}

	/**
	 * One frame: the thumb moves a fifth of the way across, and the animation ends on the target.
	 */
	void doAnimation() {
		// A step of 0.2 means a full move from 0 to 1 takes five frames. min and max clamp the
		// last step, so the thumb lands exactly on the target and the equality check below ends
		// the chain.
		float step = 0.2f;
		if (thumbPosition < animationTarget) {
			thumbPosition = Math.min(animationTarget, thumbPosition + step);
		} else {
			thumbPosition = Math.max(animationTarget, thumbPosition - step);
		}
		if (thumbPosition == animationTarget) {
			animating = false;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 52 by 32 dp, which is 104 by 64 pixels at density 2, unless the parent's
		// measure spec forces another size.
		float density = context.getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The track fills the padded content area, and its corner radius of half the height makes
		// the ends round.
		trackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
		// the track turns from grey to green as the thumb moves right
		int off = Color.rgb(0xcc, 0xcc, 0xcc);
		int on = Color.rgb(0x4c, 0xd9, 0x64);
		paint.setColor(Color.rgb(
				(int) (Color.red(off) + (Color.red(on) - Color.red(off)) * thumbPosition),
				(int) (Color.green(off) + (Color.green(on) - Color.green(off)) * thumbPosition),
				(int) (Color.blue(off) + (Color.blue(on) - Color.blue(off)) * thumbPosition)));
		canvas.drawRoundRect(trackRect, height / 2, height / 2, paint);
		// The thumb's radius leaves a 2 pixel rim of track around it.
		float radius = height / 2 - 2;
		// The thumb center travels from half a height in from the left edge to half a height in
		// from the right. With a 104 by 64 content area and no padding, it goes from 32 to 72 as
		// thumbPosition goes from 0 to 1.
		float cx = trackRect.left + height / 2 + (width - height) * thumbPosition;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, trackRect.centerY(), radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// The pixels of finger movement that carry the thumb from 0 to 1, for example 40 for a 104
		// by 64 view.
		float travel = getWidth() - getHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downPosition = thumbPosition;
			dragging = false;
			// Keeps a scrolling parent from taking the gesture away while the thumb is being
			// dragged.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// A movement within the touch slop still counts as a tap.
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging && travel > 0) {
				// A drag stops any running slide and puts the thumb under the finger. From 0 with
				// a travel of 40, moving 30 pixels right gives 0.75; the result is clamped to
				// 0..1.
				animating = false;
				thumbPosition = Math.max(0, Math.min(1, downPosition + (event.getX() - downX) / travel));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// let go on the right half: on
				FrameScheduler.requestFrameDelay(new SwitchCheckRunnable(this, thumbPosition > 0.5f), 0);
			} else {
				// A tap without a drag toggles through SwitchClickRunnable. Both outcomes are
				// queued with zero delay instead of changing the state inside the touch event.
				FrameScheduler.requestFrameDelay(new SwitchClickRunnable(this), 0);
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Re-applying the current state slides the thumb back from wherever the cancelled drag
			// left it.
			setChecked(isChecked());
			return true;
		}
		return super.onTouchEvent(event);
	}
}
