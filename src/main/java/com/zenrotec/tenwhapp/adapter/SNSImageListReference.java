/*
 * Captures the generic type List<SNSImage> for fastjson so ArticleAdapter's thumbnail parse yields
 * SNSImage elements; it also stores the adapter it was built for.
 */
package com.zenrotec.tenwhapp.adapter;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.SNSImage;

import java.util.List;

class SNSImageListReference extends TypeReference<List<SNSImage>> {
	final ArticleAdapter adapter;
	SNSImageListReference(ArticleAdapter articleAdapter){
		this.adapter = articleAdapter;
	}
}
