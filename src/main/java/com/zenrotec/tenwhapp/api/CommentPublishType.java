/*
 * Type token so the comment-publish reply is decoded as a single Comment.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Comment;

class CommentPublishType extends TypeReference<Comment>{

	final CommentPublishRequest request;
	
	CommentPublishType(CommentPublishRequest request) {
		super();
		this.request = request;
	}

}
