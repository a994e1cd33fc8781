/*
 * Fetches an account's album entries: the account is the only parameter sent, and the reply is
 * decoded as a list of UserIcon through AlbumPersonalType.
 */
package com.zenrotec.tenwhapp.api;

public class AlbumPersonalRequest extends BaseProtocol {

	private RequestParams requestParams = null;
	public String account;

	@Override
	public Object decodeContent(String content) {
		// A fresh type token is built on every decode.
		return parseTypedModel(content,
				new AlbumPersonalType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);

		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/album_personal.api";
	}

}
