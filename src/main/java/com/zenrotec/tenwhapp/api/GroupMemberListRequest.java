/*
 * Lists a group's members: only groupId is sent, and the reply is decoded as a list of User
 * through GroupMemberListType.
 */
package com.zenrotec.tenwhapp.api;

public class GroupMemberListRequest extends BaseProtocol {

	private RequestParams  requestParams = null;
	
	public String groupId;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content,new GroupMemberListType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null){
			requestParams = new RequestParams();
		}
		// Unlike AlbumDeleteRequest, the id goes out under the key "groupId".
		requestParams.addParam("groupId", groupId);
		
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/groupMember_list.api";
	}

}
