/*
 * Removes a block between account and blockAccount, sending the same two parameters as the add
 * call and decoding the reply as a RelationConfig.
 */
package com.zenrotec.tenwhapp.api;

public class BlockingDeleteRequest extends BaseProtocol {
	private RequestParams requestParams;
	public String account;
	public String blockAccount;

	
	@Override
	public Object decodeContent(String content) {
		// Decoding mirrors BlockingAddRequest, so both calls hand back the relation in the same
		// shape.
		return parseTypedModel(content,
				new BlockingDeleteType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("blockAccount", blockAccount);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/blocking_delete.api";
	}

}
