/*
 * Stores an article row in t_ichat_article, keyed by gid. commentList has no column annotation and
 * is built only through addComment. Equality rests on gid alone.
 */
package com.zenrotec.tenwhapp.bean;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "t_ichat_article")
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;
	@Column(name = "account")
	public String account;
	@Id(name = "gid")
	public String gid;
	@Column(name = "type")
	public String type;
	@Column(name = "content")
	public String content;
	@Column(name = "thumbnail")
	public String thumbnail;
	@Column(name = "image")
	public String image;
	@Column(name = "link")
	public String link;
	@Column(name = "comment")
	public String comment;
	@Column(name = "timestamp")
	public String timestamp;
	public List<Comment> commentList;

	public void addComment(Comment c) {
		// Created lazily, so commentList stays null until the first comment is added.
		if (null == commentList)
			commentList = new ArrayList<Comment>();
		commentList.add(c);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Article) {
			Article other = (Article) o;
			// A null gid on the other article throws NullPointerException here.
			return other.gid.equals(gid);
		}
		return false;
	}
}
