package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.bean.User;

class NearbyUserType extends TypeReference<Page<User>>{

	final NearbyUserRequest request;
	
	NearbyUserType(NearbyUserRequest request) {
		super();
		this.request = request;
	}

}
