/*
 * Base activity for the app's screens. While alive, each instance listens for the exit broadcast,
 * reports pause and resume to Umeng analytics, and offers action bar setup and one shared progress
 * dialog. Subclasses call initLayout once their content is set; it fills actionBar and then runs
 * initView and initAccount in that order. The single progressDialog field backs both show methods
 * and dismissProgressDialog.
 */
package com.zenrotec.tenwhapp.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.SplashActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 重写ActionBarActivity
 */
public abstract class BaseActivity extends ActionBarActivity {
	protected ActionBar actionBar;
	/**
	 * Created with the field, so there is one receiver per activity instance, and it finishes
	 * exactly this activity.
	 */
	private BroadcastReceiver exitReceiver = new ExitAppReceiver(this);
	private ProgressDialog progressDialog;

	protected abstract void initAccount();

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every live BaseActivity registers for this action, so a single broadcast of it closes
		// all of them.
		registerReceiver(exitReceiver, new IntentFilter(
				"INTENT_ACTION_EXIT_APP"));
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch lets onDestroy still reach super.onDestroy.
		try {
			if (exitReceiver != null) {
				unregisterReceiver(exitReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up button closes this screen instead of navigating to a parent, and the item is
			// still passed on to super.
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void invalidateOptionsMenuHoneycomb() {
		this.invalidateOptionsMenu();
	}

	public void refreshOptionsMenu() {
		// Below API 11 the support library invalidates the menu; from API 11 the framework method
		// is reached through the TargetApi wrapper.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			supportInvalidateOptionsMenu();
		} else {
			invalidateOptionsMenuHoneycomb();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void restartToSplash() {
		Intent i = new Intent(this, SplashActivity.class);
		startActivity(i);
		// Finishing here leaves SplashActivity in place of this screen rather than on top of it.
		finish();
	}

	protected void setupActionBar(String title) {
		// actionBar is null until initLayout runs, so this must be called after initLayout, for
		// example from inside initView.
		actionBar.setTitle(title);
		actionBar.setIcon(R.drawable.logo_splash);

		ColorDrawable cd = new ColorDrawable(
				this.getResources().getColor(R.color.app_main));
		actionBar.setBackgroundDrawable(cd);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	/**
	 * The dialog is shared with showProgressDialog and created once; each call sets its message.
	 */
	public void showLoadingDialog(boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(getString(R.string.tips_loading));
		progressDialog.setCancelable(cancelable);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected void showProgressDialog(String message, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		// Showing only when hidden lets repeated calls just change the message and cancelable flag
		// of the dialog already on screen.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected void initLayout() {
		// Fetched before initView so that subclasses can call setupActionBar there.
		actionBar = getSupportActionBar();
		initView();
		initAccount();
	}

	public void dismissProgressDialog() {
		try {
			// dismiss can throw once the activity's window is gone; the catch keeps the caller
			// running.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
