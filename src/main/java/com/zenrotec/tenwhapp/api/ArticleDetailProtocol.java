/*
 * Asks for one article by groupId and parses the reply into a RestModel whose data is an Article.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.bean.Article;

public class ArticleDetailProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String groupId;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, Article.class);
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			// A field left null adds no param, so with groupId null the request carries no fields
			// at all.
			requestParams = new RequestParams();
		}
		requestParams.addParam("groupId", groupId);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/article_detail.api";
	}

}
