/*
 * Stores a contact row in t_ichat_friend, keyed by account, and exposes it as a MessageItemSource
 * of the user type. Its id is the account, its fallback icon is a drawable resource, and its web
 * icon URL is built from the stored icon value through OssUrls.
 */
package com.zenrotec.tenwhapp.bean;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;
import com.zenrotec.tenwhapp.util.OssUrls;

import java.io.Serializable;

@Table(name = "t_ichat_friend")
public class Friend implements MessageItemSource, Serializable
{

	private static final long serialVersionUID = 1L;
	// 账号
	@Id(name = "account")
	public String account;
	// icon
	@Column(name = "icon")
	public String icon;

	@Column(name = "longitude")
	public String longitude;

	@Column(name = "motto")
	public String motto;

	@Column(name = "latitude")
	public String latitude;

	@Column(name = "location")
	public String location;
	
	@Column(name = "online")
	public String online = User.OFF_LINE;

	@Override
	public String getId() {
		return account;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	@Override
	public String getSourceType() {
		return MessageItemSource.SOURCE_USER;
	}

	@Override
	public int getDefaultIconRID() {
		return R.drawable.icon_head_default;
	}

	@Override
	public String getWebIcon() {
		return OssUrls.getUserIconUrl(icon);
	}
}
