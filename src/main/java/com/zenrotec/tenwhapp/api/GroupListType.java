/*
 * Type token for Page<Group>, which keeps the element type when the group-list reply is decoded.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Group;
import com.zenrotec.tenwhapp.bean.Page;

class GroupListType extends TypeReference<Page<Group>>{

	final GroupListRequest request;
	
	GroupListType(GroupListRequest request) {
		super();
		this.request = request;
	}

}
