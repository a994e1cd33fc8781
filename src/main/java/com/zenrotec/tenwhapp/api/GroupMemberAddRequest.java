/*
 * Adds account to the group groupId. Both values go out as form parameters, and the reply goes
 * through the untyped parseModel, as in the remove call.
 */
package com.zenrotec.tenwhapp.api;

public class GroupMemberAddRequest extends BaseProtocol {

	private RequestParams  requestParams = null;
	
	public String groupId;
	public String account;
	@Override
	public Object decodeContent(String content) {
		return parseModel(content);
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null){
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("groupId", groupId);
		
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/groupMember_add.api";
	}

}
