/*
 * Fetches articles relevant to account for currentPage and decodes data as List<Article>.
 */
package com.zenrotec.tenwhapp.api;

public class ArticleRelevantListProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;
	public String currentPage;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, new ArticleRelevantListType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		// Unlike ArticleRelevantPagedProtocol, this call sends no pageSize.
		requestParams.addParam("account", account);
		requestParams.addParam("currentPage", currentPage);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/article_relevantList.api";
	}

}
