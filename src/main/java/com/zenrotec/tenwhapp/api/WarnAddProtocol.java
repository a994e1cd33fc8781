/*
 * Files a warning for account with a reason, a type and a warnObjType, and decodes the reply with
 * parseModel, which leaves data as parsed JSON since no bean type is given.
 */
package com.zenrotec.tenwhapp.api;

public class WarnAddProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public String account;
	public String reason;
	public String type;
	public String warnObjType;

	@Override
	public Object decodeContent(String content) {
		return parseModel(content);
	}

	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		requestParams.addParam("account", account);
		requestParams.addParam("reason", reason);
		requestParams.addParam("type", type);
		requestParams.addParam("warnObjType", warnObjType);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/warn_add.api";
	}

}
