/*
 * Fetches the comments addressed to account, paged by currentPage and pageSize, and decodes data
 * with CommentMeType.
 */
package com.zenrotec.tenwhapp.api;

public class CommentMeProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;
	public String currentPage;
	public String pageSize;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, new CommentMeType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		// Each call puts all three keys into the same map again, replacing the earlier values.
		requestParams.addParam("account", account);
		requestParams.addParam("currentPage", currentPage);
		requestParams.addParam("pageSize", pageSize);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/comment_me.api";
	}

}
