/*
 * Callback contract through which pushed messages, replies to requests such as the bind,
 * connection results and network changes reach a screen.
 */
package com.zenrotec.tenwhapp.cim.client;

import android.net.NetworkInfo;

import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.cim.nio.mutual.ReplyBody;

/**
 * Screens that take pushes from the chat server. Every callback arrives on the main thread.
 */
public interface CimMessageListener {

	void onMessageReceived(Message message);

	void onReplyReceived(ReplyBody reply);

	void onConnectionStatus(boolean success);

	void onNetworkChanged(NetworkInfo networkInfo);

}
