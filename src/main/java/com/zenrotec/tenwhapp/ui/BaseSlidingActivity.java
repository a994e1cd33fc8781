package com.zenrotec.tenwhapp.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrotec.tenwhapp.ui.base.BaseCIMActivity;
import com.zenrotec.tenwhapp.view.slidingmenu.SlidingMenu;

/**
 * 带侧滑菜单的Activity，通过SlidingMenuDelegate实现
 * 
 */
public abstract class BaseSlidingActivity extends BaseCIMActivity 
{
	/**
	 * Created in onCreate; every method below forwards to it, so none of them may run before this
	 * class's onCreate has finished.
	 */
	private com.zenrotec.tenwhapp.view.slidingmenu.SlidingMenuDelegate mSlidingDelegate;

	public View findViewById(int id)
	{
		View v = super.findViewById(id);
		// Looks in the activity's own view tree first, then falls back to the delegate, so views
		// inside the behind menu are found by the same call.
		return (v != null) ? v : mSlidingDelegate.findViewById(id);
	}


	public SlidingMenu getSlidingMenu()
	{
		return mSlidingDelegate.getSlidingMenu();
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The delegate is built and given onCreate only after super.onCreate, so the activity is
		// fully set up before the delegate attaches to it.
		mSlidingDelegate = new com.zenrotec.tenwhapp.view.slidingmenu.SlidingMenuDelegate(this);
		mSlidingDelegate.onCreate(savedInstanceState);
	}


	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The delegate sees each key first; when it returns true, the activity's default key
		// handling is skipped.
		boolean handled = mSlidingDelegate.onKeyDown(keyCode, event);
		if (handled)
			return handled;
		return super.onKeyDown(keyCode, event);
	}


	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after the activity's own onPostCreate, by which time the content view has been set
		// and registered.
		mSlidingDelegate.onPostCreate(savedInstanceState);
	}


	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mSlidingDelegate.onSaveInstanceState(outState);
	}


	/**
	 * Sets the behind view content.
	 * 
	 * @param layoutResID
	 *            The desired layout resource identifier, as per
	 *            {@link android.app.Activity#setContentView(int)}.
	 */
	public void setBehindContentView(int layoutResID)
	{
		// Inflated with a null parent, so the layout root's own layout params are dropped; the
		// next overload applies MATCH_PARENT both ways instead.
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}


	/**
	 * Sets the behind view content.
	 * 
	 * @param view
	 *            The behind view content view. This can be an inflated layout
	 *            resource.
	 */
	public void setBehindContentView(View view)
	{
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}


	/**
	 * Sets the behind view content.
	 * 
	 * @param view
	 *            The behind view content view. This can be an inflated layout
	 *            resource.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams)
	{
		mSlidingDelegate.setBehindContentView(view, layoutParams);
	}


	/**
	 * Sets the Content view.
	 * 
	 * @param id
	 *            The desired layout resource identifier, as per
	 *            {@link android.app.Activity#setContentView(int)}.
	 */
	public void setContentView(int id)
	{
		setContentView(getLayoutInflater().inflate(id, null));
	}


	/**
	 * Sets the Content view.
	 * 
	 * @param v
	 *            The content view.
	 */
	public void setContentView(View v)
	{
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}


	/**
	 * Sets the Content view and registers it with the sliding menu.
	 * 
	 * @param v
	 *            The content view.
	 * @param params
	 *            Layout parameters for the view.
	 */
	public void setContentView(View v, ViewGroup.LayoutParams params)
	{
		// Every setContentView overload ends here: the view is set on the activity first, then
		// registered with the delegate as the above view.
		super.setContentView(v, params);
		mSlidingDelegate.registerAboveContentView(v, params);
	}


	/**
	 * Enable slidingMenu action bar
	 * 
	 * @param enable
	 *            true to enable, false to disable.
	 */
	public void setSlidingActionBarEnabled(boolean enable)
	{
		mSlidingDelegate.setSlidingActionBarEnabled(enable);
	}


	/**
	 * Enable or disable the SlidingMenu
	 * 
	 * @param enabled
	 *            true to enable, false to disable.
	 */
	public void setSlidingEnabled(boolean enabled)
	{
		mSlidingDelegate.setSlidingEnabled(enabled);
	}


	/**
	 * Closes the menu.
	 */
	public void showContent()
	{
		mSlidingDelegate.showContent();
	}


	/**
	 * Opens the menu and shows the menu view.
	 */
	public void showMenu()
	{
		mSlidingDelegate.showMenu();
	}


	/**
	 * Opens the menu and shows the secondary menu view.
	 */
	public void showSecondaryMenu()
	{
		mSlidingDelegate.showSecondaryMenu();
	}


	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle()
	{
		mSlidingDelegate.toggle();
	}
}
