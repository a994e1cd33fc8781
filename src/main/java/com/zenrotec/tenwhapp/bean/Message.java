/*
 * Chat message bean mapped to a SQLite table through the project's Table, Id and Column
 * annotations. It is Serializable, so it can travel in an Intent, as ChatClient does under NAME.
 */
package com.zenrotec.tenwhapp.bean;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * Row in t_ichat_message keyed by gid. Every column, including times, type and status, is held as a
 * String. type "0" user chat, "1" group chat, "3" group view, "8xx" system notices, "9xx" actions.
 */
@Table(name = "t_ichat_message")
public class Message implements Serializable {

	public static final long serialVersionUID = 4733464888738356502L;

	/**
	 * Key under which a Message is put into an Intent extra.
	 */
	public static final String NAME = "message";

	@Id(name = "gid")
	public String gid;
	@Column(name = "content")
	public String content;
	@Column(name = "senderIcon")
	public String senderIcon;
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

	// action messages (type 9xx) only steer the client and are never listed
	public boolean isActionMessage() {
		// Example: type "901" returns true, while "0" and "801" return false; a null type returns
		// false rather than throwing.
		return type != null && type.startsWith("9");
	}

}
