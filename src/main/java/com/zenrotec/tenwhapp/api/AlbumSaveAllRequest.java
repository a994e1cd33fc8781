/*
 * Saves an account's whole album in one call: the caller supplies a prepared string in json, it is
 * posted as a form parameter, and the reply is decoded as a list of UserIcon.
 */
package com.zenrotec.tenwhapp.api;

public class AlbumSaveAllRequest extends BaseProtocol {
	private RequestParams requestParams = null;
	public String account;
	public String json;	

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content,
				new AlbumSaveAllType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("json", json);	
		
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/album_saveAll.api";
	}

}
