/*
 * Updates a user's profile, keyed by account, with fields such as sex, birthday, place,
 * coordinates, motto, number and icon, and decodes the resulting User from data.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.bean.User;

public class UserUpdateProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;
	public String sex;
	public String birthday;
	public String country;
	public String city;
	public String longitude;
	public String latitude;
	public String motto;
	public String number;
	public String icon;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, User.class);
	}

	/**
	 * Only the fields given are sent; the server keeps the others.
	 */
	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		// account is handled like every other field, so it too is omitted when null.
		requestParams.addParam("account", account);
		requestParams.addParam("sex", sex);
		requestParams.addParam("birthday", birthday);
		requestParams.addParam("country", country);
		requestParams.addParam("city", city);
		requestParams.addParam("longitude", longitude);
		requestParams.addParam("latitude", latitude);
		requestParams.addParam("motto", motto);
		requestParams.addParam("number", number);
		requestParams.addParam("icon", icon);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/user_update.api";
	}

}
