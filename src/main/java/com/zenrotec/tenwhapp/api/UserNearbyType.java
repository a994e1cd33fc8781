/*
 * Supplies Page<User> to parseTypedModel for the nearby-user reply, taken from this class's
 * TypeReference type argument.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.bean.User;

class UserNearbyType extends TypeReference<Page<User>>{

	final UserNearbyProtocol request;
	
	UserNearbyType(UserNearbyProtocol request) {
		super();
		this.request = request;
	}

}
