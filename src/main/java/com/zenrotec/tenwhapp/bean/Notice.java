/*
 * Stores a row in t_ichat_notice, keyed by gid. It holds sender and receiver accounts and icons, a
 * title and content, a file with its fileType, a type and a status, and every field, including
 * createTime, is a String.
 */
package com.zenrotec.tenwhapp.bean;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name = "t_ichat_notice")
public class Notice implements Serializable {

	public static final long serialVersionUID = 1845362556725768545L;

	@Id(name = "gid")
	public String gid;
	@Column(name = "content")
	public String content;
	@Column(name = "senderIcon")
	public String senderIcon;
	@Column(name = "title")
	public String title;
	@Column(name = "receiverIcon")
	public String receiverIcon;
	@Column(name = "fileType")
	public String fileType;
	@Column(name = "createTime")
	public String createTime;
	@Column(name = "file")
	public String file;
	@Column(name = "sender")
	public String sender;
	@Column(name = "type")
	public String type;
	@Column(name = "receiver")
	public String receiver;
	@Column(name = "status")
	public String status;

}
