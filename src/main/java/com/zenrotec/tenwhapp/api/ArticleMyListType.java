/*
 * TypeReference subclass naming List<Article>, so parseTypedModel has fastjson fill data with
 * Article objects.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Article;

import java.util.List;

class ArticleMyListType extends TypeReference<List<Article>>{

	final ArticleMyListProtocol request;
	
	ArticleMyListType(ArticleMyListProtocol request) {
		super();
		this.request = request;
	}

}
