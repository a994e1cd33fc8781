/*
 * Looks up one user by account and decodes the reply into a RestModel whose data is a User.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.bean.User;

public class UserDetailProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, User.class);
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		// With account null the map stays empty and isPost() returns false.
		requestParams.addParam("account", account);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/user_detail.api";
	}

}
