package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

/**
 * Holds gid, account, icon, localPath and type strings.
 */
public class UserIcon implements Serializable{

	public String gid;
	public String account;
	public String icon;
	public String localPath;
	public String type;
}
