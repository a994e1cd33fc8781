/*
 * Subclasses fastjson's TypeReference so getType() gives List<SNSImage> for parsing article
 * thumbnail JSON; the adapter is only stored.
 */
package com.zenrotec.tenwhapp.adapter;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.SNSImage;

import java.util.List;

class SnsImageListType extends TypeReference<List<SNSImage>> {
	final ArticleAdapter2 adapter;

	SnsImageListType(ArticleAdapter2 adapter) {
		this.adapter = adapter;
	}
}
