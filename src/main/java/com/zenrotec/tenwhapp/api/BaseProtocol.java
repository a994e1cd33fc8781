/*
 * Base of every request object. Subclasses give the endpoint, the form fields and how to decode
 * the reply text, and they share two fastjson helpers that turn the reply into a RestModel.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.zenrotec.tenwhapp.model.RestModel;

import java.lang.reflect.Type;

/**
 * One server call: the task fills the public fields, requestId and listener, then hands it to
 * ProtocolManager. The reply text comes back through decodeContent.
 */
public abstract class BaseProtocol {

	public int requestId;

	public ResponseListener listener;

	/**
	 * Should return a RestModel; ProtocolCallback treats any other result, or a thrown exception,
	 * as a failure.
	 */
	public abstract Object decodeContent(String content);

	public abstract RequestParams getEncodeContent();

	public abstract String getUrl();

	/**
	 * {code,data} with data left as parsed JSON.
	 */
	public RestModel parseModel(String content) {
		return JSON.parseObject(content, RestModel.class);
	}

	/**
	 * {code,data} with data parsed as the given type, so lists come back as ArrayList.
	 */
	public RestModel parseTypedModel(String content, Type type) {
		// Builds the type RestModel<T> with T set to the given type; for example, Article.class
		// gives RestModel<Article>.
		return JSON.parseObject(content, new ParameterizedTypeImpl(new Type[]{type}, null, RestModel.class));
	}
}
