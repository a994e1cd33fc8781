/*
 * fastjson type token for List<SNSImage>, which keeps the generic element type for parsing; it
 * also holds an SNSImageView reference.
 */
package com.zenrotec.tenwhapp.view;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.SNSImage;

import java.util.List;

class SNSImageListTypeReference extends TypeReference<List<SNSImage>> {


	final SNSImageView snsImageView;

	SNSImageListTypeReference(SNSImageView snsImageView) {
		this.snsImageView = snsImageView; 
	} 

}
