/*
 * TypeReference subclass that hands Page<User> to parseTypedModel when a new-user list reply is
 * decoded.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.bean.User;

class NewUserListType extends TypeReference<Page<User>>{

	final NewUserListRequest request;
	
	NewUserListType(NewUserListRequest request) {
		super();
		this.request = request;
	}

}
