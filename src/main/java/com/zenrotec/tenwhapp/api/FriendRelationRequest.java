/*
 * Asks for the relation between account and friend; both go out as form parameters, and the reply
 * is decoded as a RelationConfig, the same shape the blocking calls return.
 */
package com.zenrotec.tenwhapp.api;

public class FriendRelationRequest extends BaseProtocol {
	private RequestParams requestParams;
	public String account;
	public String friend;
	
	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content,
				new FriendRelationType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("friend", friend);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/friend_getRelation.api";
	}

}
