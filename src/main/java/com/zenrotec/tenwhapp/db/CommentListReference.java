/*
 * Captures the generic type List<Comment> for fastjson by subclassing TypeReference, and keeps the
 * DataStore passed in as owner.
 */
package com.zenrotec.tenwhapp.db;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Comment;

import java.util.List;

 class CommentListReference extends TypeReference<List<Comment>> {

	 CommentListReference(DataStore dataStore) {
		super();
		this.owner = dataStore;
	}

	final DataStore owner;
}
