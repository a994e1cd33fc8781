/*
 * Stores a row in t_ichat_groupMember that links an account to a groupId under its own gid key. It
 * reuses the serialVersionUID value that User declares.
 */
package com.zenrotec.tenwhapp.bean;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name = "t_ichat_groupMember")
public class GroupMember implements Serializable {
	public static final long serialVersionUID = 4733464888738356502L;

	// 账号
	@Column(name = "account")
	public String account;

	@Id(name = "gid")
	public String gid;

	// 群Id
	@Column(name = "groupId")
	public String groupId;
	
	@Column(name = "host")
	public String host;
	

	
}
