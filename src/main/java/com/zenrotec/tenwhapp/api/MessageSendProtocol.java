/*
 * Sends one chat Message as form fields and decodes the reply's data as MessageSendResult.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.model.MessageSendResult;

public class MessageSendProtocol extends BaseProtocol {
	private RequestParams requestParams = null;

	public Message message;

	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content, MessageSendResult.class);
	}

	/**
	 * The message travels as its own fields.
	 */
	@Override
	public RequestParams getEncodeContent() {
		if (requestParams == null) {
			requestParams = new RequestParams();
		}
		// message must be set before this runs, or the first field read throws
		// NullPointerException. Null fields of the message are skipped by addParam, and status is
		// not among the fields sent.
		requestParams.addParam("gid", message.gid);
		requestParams.addParam("sender", message.sender);
		requestParams.addParam("receiver", message.receiver);
		requestParams.addParam("senderIcon", message.senderIcon);
		requestParams.addParam("receiverIcon", message.receiverIcon);
		requestParams.addParam("type", message.type);
		requestParams.addParam("fileType", message.fileType);
		requestParams.addParam("file", message.file);
		requestParams.addParam("content", message.content);
		requestParams.addParam("createTime", message.createTime);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/message_send.api";
	}

}
