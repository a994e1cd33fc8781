/*
 * Activity base that receives CIM client events. It registers itself with CimClientHelper on
 * create and on restart, and removes itself on finish and on destroy. The four listener callbacks
 * are empty, so a subclass overrides only the events it needs.
 */
package com.zenrotec.tenwhapp.ui.base;

import android.net.NetworkInfo;
import android.os.Bundle;

import com.zenrotec.tenwhapp.cim.client.CimClientHelper;
import com.zenrotec.tenwhapp.cim.client.CimMessageListener;
import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.cim.nio.mutual.ReplyBody;

/**
 * 收到消息后应当实现该类
 * 
 */
public abstract class BaseCIMActivity extends BaseActivity implements
		CimMessageListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CimClientHelper.registerMessageListener(this, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CimClientHelper.removeMessageListener(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Removing here as well as in onDestroy stops events as soon as finish is called, before
		// destruction.
		CimClientHelper.removeMessageListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Registers again each time the activity comes back from the stopped state.
		CimClientHelper.registerMessageListener(this,this);
	}
	
	@Override
	public void onMessageReceived(Message message) {
	}

	@Override
	public void onConnectionStatus(boolean success) {
	}

	@Override
	public void onReplyReceived(ReplyBody reply) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
		
	}
}
