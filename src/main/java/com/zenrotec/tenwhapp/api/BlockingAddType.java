/*
 * Type token that lets the blocking-add reply be decoded as a RelationConfig.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.RelationConfig;

class BlockingAddType extends TypeReference<RelationConfig>{

	final BlockingAddRequest request;
	
	BlockingAddType(BlockingAddRequest request) {
		super();
		this.request = request;
	}

}
