/*
 * Type token for List<UserIcon>, used by AlbumSaveAllRequest so the decoded reply keeps its
 * element type.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.UserIcon;

import java.util.List;

class AlbumSaveAllType extends TypeReference<List<UserIcon>>{

	final AlbumSaveAllRequest request;
	
	AlbumSaveAllType(AlbumSaveAllRequest request) {
		super();
		this.request = request;
	}

}
