/*
 * Serializable bean for one article comment; every field is a String, so it can go into an Intent
 * or Bundle as is.
 */
package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

/**
 * Comment on an article. content is a JSON string {name,content,type[,commentId,replyAccount,
 * replyName]}; timestamp is epoch ms as a string.
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public String gid;
	public String articleId;
	public String authorAccount;
	public String name;
	public String account;
	public String content;
	public String timestamp;
}
