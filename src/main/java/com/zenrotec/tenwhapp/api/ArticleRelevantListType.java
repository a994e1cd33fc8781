/*
 * Supplies List<Article> to parseTypedModel; fastjson's TypeReference takes the type argument from
 * this class's declared superclass.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Article;

import java.util.List;

class ArticleRelevantListType extends TypeReference<List<Article>>{

	final ArticleRelevantListProtocol request;
	
	ArticleRelevantListType(ArticleRelevantListProtocol request) {
		super();
		this.request = request;
	}

}
