/*
 * Subclass of fastjson's TypeReference whose getType() yields Page<Article>, read from the generic
 * superclass when constructed.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Page;

class ArticleHitListType extends TypeReference<Page<Article>>{

	final ArticleHitListProtocol request;
	
	ArticleHitListType(ArticleHitListProtocol request) {
		super();
		this.request = request;
	}

}
