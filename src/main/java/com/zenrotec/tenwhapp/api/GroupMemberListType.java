/*
 * Type token for List<User>, used to decode the group-member reply with its element type intact.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.User;

import java.util.List;

class GroupMemberListType extends TypeReference<List<User>>{

	final GroupMemberListRequest request;
	
	GroupMemberListType(GroupMemberListRequest request) {
		super();
		this.request = request;
	}

}
