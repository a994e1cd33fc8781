/*
 * Type token that keeps the generic List<UserIcon> at runtime, so fastjson can build a typed list
 * when the album reply is decoded.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.UserIcon;

import java.util.List;

class AlbumPersonalType extends TypeReference<List<UserIcon>>{

	final AlbumPersonalRequest request;
	
	AlbumPersonalType(AlbumPersonalRequest request) {
		super();
		this.request = request;
	}

}
