/*
 * Fetches a page of the latest articles by currentPage and pageSize and reads the reply's data as
 * Page<Article> through ArticleLatestListType.
 */
package com.zenrotec.tenwhapp.api;

public class ArticleLatestListProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String currentPage;
	public String pageSize;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, new ArticleLatestListType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		// Param order does not matter, because the values go into a HashMap.
		requestParams.addParam("currentPage", currentPage);
		requestParams.addParam("pageSize", pageSize);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/article_latest.api";
	}

}
