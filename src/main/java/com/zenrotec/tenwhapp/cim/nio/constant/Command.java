package com.zenrotec.tenwhapp.cim.nio.constant;

/**
 * Keys of the replies pushed by the chat server.
 */
public class Command {

	// the server's answer to a bind
	public static final String COMMAND_CONFIRM = RequestKey.CLIENT_BIND;

}
