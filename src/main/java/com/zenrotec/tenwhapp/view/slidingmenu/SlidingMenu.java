/*
 * Lays out up to three children at full height: the menu on the left and the secondary menu on the
 * right, each as wide as the view minus behindOffset, and the content over both at full width.
 * Opening a menu never changes the layout; it only shifts the content by contentOffset through
 * setTranslationX, and updateMenuVisibility hides whichever menu the content does not uncover.
 * Every move goes through moveContentTo, which clamps by mode and then either jumps or runs a 250
 * ms animator. Touch handling sets the same offset during a drag and settles it when the finger
 * lifts.
 */
package com.zenrotec.tenwhapp.view.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A content view that slides sideways to show a menu behind it: the menu on the left, the
 * secondary menu on the right, or both. It is dragged with a finger or opened and closed in code.
 */
public class SlidingMenu extends ViewGroup {

	/** Which menus there are. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/** Where a drag on the content may start: its side margin, anywhere, or nowhere. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** What attachToActivity slides: the whole window with its action bar, or only the content. */
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	Context context;

	View menuView;
	View secondaryMenuView;
	View contentView;

	/**
	 * LEFT, RIGHT or LEFT_RIGHT; clampOffset reads it to bound the offset.
	 */
	int mode = LEFT;
	int touchModeAbove = TOUCHMODE_MARGIN;
	boolean slidingEnabled = true;

	/**
	 * How much of the content stays in view while a menu is open, in pixels.
	 */
	int behindOffset;

	/**
	 * Where the content's left side is now: positive shows the menu, negative the secondary menu.
	 */
	float contentOffset;

	/**
	 * The running open or close animation; it is cancelled before each new move so two never fight
	 * over the offset.
	 */
	ValueAnimator animator;

	int touchSlop;
	/**
	 * The width of the edge strips in which TOUCHMODE_MARGIN lets a drag start.
	 */
	int marginWidth;
	float downX;
	float downY;
	/**
	 * The offset at ACTION_DOWN; a drag adds the finger's movement to it.
	 */
	float downOffset;
	boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		// By default 60 dp of content stays visible beside an open menu and 48 dp edges start
		// drags, which is 120 and 96 pixels at density 2.
		behindOffset = (int) (60 * density);
		marginWidth = (int) (48 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Puts this menu around the activity's content (SLIDING_CONTENT) or around its whole window
	 * (SLIDING_WINDOW).
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent;
		View content;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
			// The decor view's first child holds the whole window, action bar included, so sliding
			// it moves the action bar too.
			content = parent.getChildAt(0);
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
			content = parent.getChildAt(0);
		}
		// When the activity has no content yet, nothing is moved and this view is added empty.
		if (content != null) {
			parent.removeView(content);
			setContent(content);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		// Replacing the content removes the old view from this group first.
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		addView(contentView);
	}

	public void setContent(int res) {
		setContent(LayoutInflater.from(context).inflate(res, this, false));
	}

	public View getContent() {
		return contentView;
	}

	public void setMenu(View view) {
		if (menuView != null) {
			removeView(menuView);
		}
		menuView = view;
		// Index 0 puts the menu before the content in drawing order, so it is drawn behind it. A
		// secondary menu added later goes in front of the menu but still under the content.
		addView(menuView, 0);
		// A new menu starts hidden unless the content is already shifted toward its side.
		updateMenuVisibility();
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(context).inflate(res, this, false));
	}

	public View getMenu() {
		return menuView;
	}

	public void setSecondaryMenu(View view) {
		if (secondaryMenuView != null) {
			removeView(secondaryMenuView);
		}
		secondaryMenuView = view;
		addView(secondaryMenuView, 0);
		updateMenuVisibility();
	}

	public void setSecondaryMenu(int res) {
		setSecondaryMenu(LayoutInflater.from(context).inflate(res, this, false));
	}

	public View getSecondaryMenu() {
		return secondaryMenuView;
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Changing mode closes any menu without animation, because the old offset may lie outside
		// the new bounds.
		showContent(false);
	}

	public int getMode() {
		return mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	public void setSlidingEnabled(boolean enabled) {
		this.slidingEnabled = enabled;
	}

	public boolean isSlidingEnabled() {
		return slidingEnabled;
	}

	public void setBehindOffset(int offset) {
		this.behindOffset = offset;
		requestLayout();
	}

	public void setBehindOffsetRes(int res) {
		setBehindOffset(context.getResources().getDimensionPixelSize(res));
	}

	int getMenuWidth() {
		// A 480 pixel wide view with a behindOffset of 120 gives 360; a behindOffset wider than
		// the view gives 0.
		return Math.max(0, getWidth() - behindOffset);
	}

	public boolean isMenuShowing() {
		// Any non-zero offset counts, so this is also true while the secondary menu is open or a
		// drag is in progress.
		return contentOffset != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return contentOffset < 0;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		moveContentTo(getMenuWidth(), animate);
	}

	public void showSecondaryMenu() {
		showSecondaryMenu(true);
	}

	public void showSecondaryMenu(boolean animate) {
		moveContentTo(-getMenuWidth(), animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		moveContentTo(0, animate);
	}

	/**
	 * Closes an open menu, or else opens the left one (the right one when there is only that).
	 */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else if (mode == RIGHT) {
			showSecondaryMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * The offsets the mode allows: none left of 0 without a right menu, none right of 0 without a
	 * left one.
	 */
	float clampOffset(float offset) {
		// Mode LEFT with a menu width of 360 bounds the offset to 0..360, and LEFT_RIGHT with both
		// menus bounds it to -360..360. A menu that is missing pins its side at 0.
		float min = (mode == LEFT || secondaryMenuView == null) ? 0 : -getMenuWidth();
		float max = (mode == RIGHT || menuView == null) ? 0 : getMenuWidth();
		return Math.max(min, Math.min(max, offset));
	}

	void moveContentTo(float offset, boolean animate) {
		offset = clampOffset(offset);
		if (animator != null) {
			animator.cancel();
		}
		// Without animation, or before the first layout has given a width, the offset is set at
		// once.
		if (!animate || getWidth() == 0) {
			setContentOffset(offset);
			return;
		}
		// Starts from wherever the content is now, so a move begun mid-animation or mid-drag
		// continues from there.
		animator = ValueAnimator.ofFloat(contentOffset, offset);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setContentOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	void setContentOffset(float offset) {
		contentOffset = offset;
		if (contentView != null) {
			// Only the translation changes; the content stays laid out at 0..width, so no frame
			// needs a new layout.
			contentView.setTranslationX(offset);
		}
		updateMenuVisibility();
	}

	void updateMenuVisibility() {
		if (menuView != null) {
			// INVISIBLE rather than GONE keeps the menus measured and laid out, ready the moment
			// they are uncovered.
			menuView.setVisibility(contentOffset > 0 ? VISIBLE : INVISIBLE);
		}
		if (secondaryMenuView != null) {
			secondaryMenuView.setVisibility(contentOffset < 0 ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Each menu is measured exactly at the menu width and full height; the content is measured
		// at the full size.
		int menuWidth = Math.max(0, width - behindOffset);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (menuView != null) {
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
		}
		if (secondaryMenuView != null) {
			secondaryMenuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
		}
		if (contentView != null) {
			contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = Math.max(0, width - behindOffset);
		if (menuView != null) {
			menuView.layout(0, 0, menuWidth, height);
		}
		if (secondaryMenuView != null) {
			// The secondary menu's right edge meets this view's right edge, where a negative
			// offset uncovers it.
			secondaryMenuView.layout(width - menuWidth, 0, width, height);
		}
		if (contentView != null) {
			contentView.layout(0, 0, width, height);
		}
		// an open menu stays open across a size change
		if (contentOffset > 0) {
			// Jumps without animation to the new width; for example, a rotation that changes the
			// menu width from 360 to 680 moves an open left menu's offset to 680.
			setContentOffset(menuWidth);
		} else if (contentOffset < 0) {
			setContentOffset(-menuWidth);
		}
	}

	/**
	 * Whether a drag may start at x: always on the visible content of an open menu, otherwise as
	 * the touch mode says.
	 */
	boolean canStartDrag(float x) {
		if (!slidingEnabled) {
			return false;
		}
		if (isMenuShowing()) {
			// With the left menu open at offset 360, only x of 360 or more, the visible strip of
			// content, starts a drag. With the right menu open at -360 on a 480 pixel wide view,
			// only x of 120 or less does.
			return contentOffset > 0 ? x >= contentOffset : x <= getWidth() + contentOffset;
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			// With 96 pixel margins on a 480 pixel wide view, x must be at most 96 or at least
			// 384.
			return x <= marginWidth || x >= getWidth() - marginWidth;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = contentOffset;
			dragging = false;
			// a touch on the content beside an open menu closes it
			return slidingEnabled && isMenuShowing() && canStartDrag(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// The gesture is taken from the children only for a mostly horizontal move beyond the
			// slop that would change the offset. Dragging left over a closed menu in LEFT mode
			// clamps back to 0, so the touch stays with the child.
			if (canStartDrag(downX) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& clampOffset(downOffset + dx) != downOffset) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the down; returning true keeps the rest of the gesture
			// here.
			return canStartDrag(ev.getX());
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A move within the slop is not yet a drag, so a plain tap reaches the up branch with
			// dragging still false.
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setContentOffset(clampOffset(downOffset + dx));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				// A touch that never dragged closes the menu; this is how a tap on the visible
				// content beside an open menu shuts it.
				showContent();
			} else if (contentOffset > getMenuWidth() / 2f) {
				showMenu();
			} else if (contentOffset < -getMenuWidth() / 2f) {
				showSecondaryMenu();
			} else {
				showContent();
			}
			dragging = false;
			return true;
		}
		return false;
	}
}
