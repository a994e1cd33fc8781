/*
 * Type token for Page<Visitor>, which keeps the element type when the visitor-page reply is
 * decoded.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.bean.Visitor;

class LookAtMeType extends TypeReference<Page<Visitor>>{

	final LookAtMeRequest request;
	
	LookAtMeType(LookAtMeRequest request) {
		super();
		this.request = request;
	}

}
