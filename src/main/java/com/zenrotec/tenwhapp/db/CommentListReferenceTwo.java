/*
 * A fastjson TypeReference subclass that captures List<Comment>, and stores the DataStore handed
 * to its constructor in owner.
 */
package com.zenrotec.tenwhapp.db;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Comment;

import java.util.List;

 class CommentListReferenceTwo extends TypeReference<List<Comment>> {

	 CommentListReferenceTwo(DataStore dataStore) {
		super();
		this.owner = dataStore;
	}

	final DataStore owner;
}
