/*
 * Type token that lets the blocking-delete reply be decoded as a RelationConfig.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.RelationConfig;

class BlockingDeleteType extends TypeReference<RelationConfig>{

	final BlockingDeleteRequest request;
	
	BlockingDeleteType(BlockingDeleteRequest request) {
		super();
		this.request = request;
	}

}
