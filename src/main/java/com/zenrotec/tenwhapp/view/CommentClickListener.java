/*
 * Callback that receives a CommentListView together with one Comment.
 */
package com.zenrotec.tenwhapp.view;

import com.zenrotec.tenwhapp.bean.Comment;

public interface CommentClickListener {
	
	public void onCommentClick(CommentListView commentListView, Comment comment);
	
}
