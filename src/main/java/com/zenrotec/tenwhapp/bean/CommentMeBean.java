package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

/**
 * Holds comment content, an account, the related Article and a timestamp.
 */
public class CommentMeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String content;
	public String account;
	public Article article;
	public String timestamp;
}
