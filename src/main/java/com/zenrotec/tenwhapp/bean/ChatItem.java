package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

public class ChatItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public Message message;
	public MessageItemSource source;
	
	/**
	 * Compares source ids when both items have a source; otherwise compares message gids.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if(!(o instanceof ChatItem) || o==null)
			return b;
		ChatItem ci = (ChatItem)o;
		if(source!=null  && ci.source!=null)
			b = source.getId().equals(ci.source.getId());
		else
			b = message.gid.equals(ci.message.gid);
		return b;
	}
}
