/*
 * Publishes an article for account with its text, thumbnail, image and type, all sent as string
 * form fields, and reads an Article back from data.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.bean.Article;

public class ArticlePublishProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;
	public String content;
	public String thumbnail;
	public String image;
	public String type;

	@Override
	public Object decodeContent(String content) {
		// Here the parameter content is the reply text; it hides the field content, which only
		// getEncodeContent reads.
		return parseTypedModel(content, Article.class);
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("content", content);
		requestParams.addParam("thumbnail", thumbnail);
		requestParams.addParam("image", image);
		requestParams.addParam("type", type);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/article_publish.api";
	}

}
