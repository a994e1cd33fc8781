/*
 * Type token so the friend-relation reply is decoded as a RelationConfig.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.RelationConfig;

class FriendRelationType extends TypeReference<RelationConfig>{

	final FriendRelationRequest request;
	
	FriendRelationType(FriendRelationRequest request) {
		super();
		this.request = request;
	}

}
