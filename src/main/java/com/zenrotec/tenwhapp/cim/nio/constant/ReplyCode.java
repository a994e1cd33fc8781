/*
 * A single reply-code constant, kept as a String like every ReplyBody code.
 */
package com.zenrotec.tenwhapp.cim.nio.constant;

/**
 * Codes of the replies pushed by the chat server.
 */
public class ReplyCode {

	public static final String REPLY_TOKEN_EXPIRED_CODE = "401";

}
