/*
 * Sends groupId to the album set-icon endpoint and decodes the reply with parseModel, so data
 * stays as parsed JSON rather than a typed bean.
 */
package com.zenrotec.tenwhapp.api;

public class AlbumSetIconProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String groupId;

	@Override
	public Object decodeContent(String content) {
		return parseModel(content);
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("groupId", groupId);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/album_setIcon.api";
	}

}
