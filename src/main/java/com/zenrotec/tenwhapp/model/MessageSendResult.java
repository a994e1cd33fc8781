/*
 * Both values stay strings exactly as the server sent them.
 */
package com.zenrotec.tenwhapp.model;

/**
 * Reply of message_send: the server id and time given to the sent message.
 */
public class MessageSendResult {

	public String id;

	public String createTime;
}
