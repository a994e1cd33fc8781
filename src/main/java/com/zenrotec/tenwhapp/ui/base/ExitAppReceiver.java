/*
 * Broadcast receiver that finishes the BaseActivity it was built with on any intent it receives,
 * without reading the intent.
 */
package com.zenrotec.tenwhapp.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitAppReceiver extends BroadcastReceiver {
	

	final BaseActivity activity;

	ExitAppReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();

	}

}
