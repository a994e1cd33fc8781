/*
 * Subclasses fastjson's TypeReference to capture List<Comment> as a generic type, and holds the
 * DataStore it was given in owner.
 */
package com.zenrotec.tenwhapp.db;

import com.alibaba.fastjson.TypeReference;
import com.zenrotec.tenwhapp.bean.Comment;

import java.util.List;

 class CommentListReferenceThree extends TypeReference<List<Comment>> {

	 CommentListReferenceThree(DataStore dataStore) {
		super();
		this.owner = dataStore;
	}

	final DataStore owner;
}
