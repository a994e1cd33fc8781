/*
 * Pairs a message with its source and compares items by source id, or by message gid when either
 * source is null.
 */
package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

public class ChatItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public Message message;
	public MessageItemSource source;
	
	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if(!(o instanceof ChatItem) || o==null)
			return equal;
		ChatItem other = (ChatItem)o;
		if(source!=null  && other.source!=null)
			equal = source.getId().equals(other.source.getId());
		else
			equal = message.gid.equals(other.message.gid);
		return equal;
	}
}
