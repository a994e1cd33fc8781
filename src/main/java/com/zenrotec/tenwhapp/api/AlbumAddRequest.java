/*
 * Sends an album-add call carrying account, icon and type as form parameters; the reply goes
 * through the untyped parseModel because no typed body is expected.
 */
package com.zenrotec.tenwhapp.api;

public class AlbumAddRequest extends BaseProtocol {
	private RequestParams requestParams = null;
	public String account;
	public String icon;
	public String type;	

	@Override
	public Object decodeContent(String content) {
		return parseModel(content);
	}

	@Override
	public RequestParams getEncodeContent() {
		// The params object is created once and kept, so each later call adds the same three keys
		// to that same object again.
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("icon", icon);
		requestParams.addParam("type", type);		
		
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/album_add.api";
	}

}
