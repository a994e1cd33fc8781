/*
 * Lists an account's friends: account and type are sent as form parameters, and the reply is
 * decoded as a list of User through FriendListType.
 */
package com.zenrotec.tenwhapp.api;

public class FriendListRequest extends BaseProtocol {
	private RequestParams requestParams;
	public String account;
	public String type;
	
	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content,
				new FriendListType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		// The type value is passed through exactly as the caller set it and is not checked here.
		requestParams.addParam("type", type);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/friend_list.api";
	}

}
