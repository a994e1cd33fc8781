/*
 * Connects an activity's lifecycle to a SlidingMenu it owns. onCreate must run before the setters
 * and pass-throughs, which use the menu at once; onPostCreate wraps the activity's content and
 * restores the open side. onSaveInstanceState writes two flags that onPostCreate reads. The
 * secondary flag is read first because isMenuShowing is also true when the secondary menu is open.
 * The other public methods pass straight through to the menu.
 */
package com.zenrotec.tenwhapp.view.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Does the sliding-menu work of an activity: keeps its behind (menu) view and its above (content)
 * view, puts both into a SlidingMenu once the activity is created, and closes an open menu on back.
 */
public class SlidingMenuDelegate {

	private final Activity activity;

	private SlidingMenu slidingMenu;

	private View viewAbove;
	private View viewBehind;

	/**
	 * Read only in onPostCreate; a change after that has no effect.
	 */
	private boolean slidingActionBarEnabled = false;

	public SlidingMenuDelegate(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	/**
	 * The content set by then goes into the sliding menu, which opens again if it was open when
	 * the state was saved.
	 */
	public void onPostCreate(Bundle savedInstanceState) {
		// Whatever content the activity holds at this point is moved into the sliding menu.
		slidingMenu.attachToActivity(activity,
				slidingActionBarEnabled ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("SlidingMenuDelegate.secondary")) {
				slidingMenu.showSecondaryMenu(false);
			} else if (savedInstanceState.getBoolean("SlidingMenuDelegate.open")) {
				slidingMenu.showMenu(false);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SlidingMenuDelegate.open", slidingMenu.isMenuShowing());
		outState.putBoolean("SlidingMenuDelegate.secondary", slidingMenu.isSecondaryMenuShowing());
	}

	/**
	 * Back closes an open menu instead of leaving the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return false;
	}

	/**
	 * Looks in the menus too, which are not in the activity's view tree before onPostCreate.
	 */
	public View findViewById(int id) {
		if (slidingMenu != null) {
			// Before onCreate there is no menu, so every lookup returns null.
			return slidingMenu.findViewById(id);
		}
		return null;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// The layout params are set on the view before it is handed to the menu as its left menu.
		viewBehind = view;
		viewBehind.setLayoutParams(layoutParams);
		slidingMenu.setMenu(viewBehind);
	}

	public void registerAboveContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// Only records the view; the content that SlidingMenu wraps is whatever the activity holds
		// at onPostCreate.
		viewAbove = view;
	}

	public void setSlidingActionBarEnabled(boolean enabled) {
		slidingActionBarEnabled = enabled;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingMenu.setSlidingEnabled(enabled);
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu();
	}

	public void toggle() {
		slidingMenu.toggle();
	}
}
