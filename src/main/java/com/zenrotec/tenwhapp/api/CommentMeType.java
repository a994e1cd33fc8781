/*
 * Type token for Page<CommentMeBean>, which lets fastjson keep the page's element type when
 * decoding a CommentMeProtocol reply.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.CommentMeBean;
import com.zenrotec.tenwhapp.bean.Page;

class CommentMeType extends TypeReference<Page<CommentMeBean>>{

	final CommentMeProtocol request;
	
	CommentMeType(CommentMeProtocol request) {
		super();
		this.request = request;
	}

}
