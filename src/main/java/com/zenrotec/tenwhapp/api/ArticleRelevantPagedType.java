/*
 * Names Page<Article> for fastjson; getType() returns the type argument of the TypeReference
 * superclass, captured when this subclass is constructed.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Page;

class ArticleRelevantPagedType extends TypeReference<Page<Article>>{

	final ArticleRelevantPagedProtocol request;
	
	ArticleRelevantPagedType(ArticleRelevantPagedProtocol request) {
		super();
		this.request = request;
	}

}
