/*
 * Serializable chat-group bean; getId() simply returns groupId.
 */
package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

/**
 * Chat group; the chat room is group "1".
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;

	public String groupId;
	public String name;
	public String summary;

	public String getId() {
		return groupId;
	}
}
