/*
 * Paged form of the relevant-articles call: account, currentPage and pageSize go to a separate
 * endpoint, and data comes back as Page<Article> instead of a bare list.
 */
package com.zenrotec.tenwhapp.api;

public class ArticleRelevantPagedProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;
	public String currentPage;
	public String pageSize;

	@Override
	public Object decodeContent(String content) {
		// A new ArticleRelevantPagedType is built on each decode, and only its getType() is used.
		return parseTypedModel(content, new ArticleRelevantPagedType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("currentPage", currentPage);
		requestParams.addParam("pageSize", pageSize);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/article_relevant.api";
	}

}
