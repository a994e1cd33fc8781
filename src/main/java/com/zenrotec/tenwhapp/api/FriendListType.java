/*
 * Type token for List<User>, used to decode the friend-list reply with its element type intact.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.User;

import java.util.List;

class FriendListType extends TypeReference<List<User>>{

	final FriendListRequest request;
	
	FriendListType(FriendListRequest request) {
		super();
		this.request = request;
	}

}
