package com.zenrotec.tenwhapp.cim.nio.constant;

/**
 * Keys of the requests sent to the chat server.
 */
public class RequestKey {

	// binds the connection to {"account"}
	public static final String CLIENT_BIND = "client_bind";

	// asks for the messages kept for {"account"} while it was away
	public static final String GET_OFFLINE_MESSAGE = "client_get_offline_message";

}
