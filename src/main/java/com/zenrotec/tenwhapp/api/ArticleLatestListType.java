/*
 * Captures Page<Article> for fastjson: TypeReference reads the type argument of this subclass's
 * superclass, so getType() returns it.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Page;

class ArticleLatestListType extends TypeReference<Page<Article>>{

	final ArticleLatestListProtocol request;
	
	ArticleLatestListType(ArticleLatestListProtocol request) {
		super();
		this.request = request;
	}

}
