/*
 * Handles the one-second recording ticks by updating ChatActivity's timer text with whole elapsed
 * seconds, shown as 00:ss. At 60 seconds it records the end time and stops the take with sending
 * on.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Updates the recording timer and stops the recording after 60 seconds.
 */
class RecordBroadcastReceiver extends BroadcastReceiver
{
	final ChatActivity chatActivity;

	public RecordBroadcastReceiver(ChatActivity activity)
	{
		chatActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		long currentTime = System.currentTimeMillis();
		int timeLength = (int) ((currentTime - chatActivity.recordStartTime) / 1000);
		// Seconds are truncated, so the stop fires on the first tick at or past 60000 ms.
		if (timeLength >= 60)
		{
			chatActivity.recordEndTime = currentTime;
			chatActivity.stopRecording(true);
		}
		else
		{
			// Single digits are padded: 7 seconds shows 00:07, 42 shows 00:42.
			if (timeLength < 10)
			{
				chatActivity.timerText.setText("00:0" + timeLength);
			}
			else
			{
				chatActivity.timerText.setText("00:" + timeLength);
			}
		}
	}

	/**
	 * Matches the action of ChatActivity's alarm intent.
	 */
	public IntentFilter getIntentFilter()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_RECORDING");
		return filter;
	}
}
