/*
 * Publishes a comment on an article: five public fields go out as form parameters, and the reply
 * is decoded as a single Comment through CommentPublishType.
 */
package com.zenrotec.tenwhapp.api;

public class CommentPublishRequest extends BaseProtocol {
	private RequestParams  requestParams;
	public String articleId;
	public String authorAccount;
	public String name;
	public String account;
	public String content;
	
	@Override
	public Object decodeContent(String content) {
		// Here content is the raw reply text, not the comment field; the method parameter hides
		// the field of the same name.
		return parseTypedModel(content, new CommentPublishType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null){
			requestParams = new RequestParams();
		}
		
		requestParams.addParam("articleId", articleId);
		requestParams.addParam("authorAccount", authorAccount);
		requestParams.addParam("name", name);
		requestParams.addParam("account", account);
		requestParams.addParam("content", content);

		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/comment_publish.api";
	}

}
