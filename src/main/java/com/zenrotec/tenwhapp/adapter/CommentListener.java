/*
 * Callback taking a row position, a CommentListView, and the ids and names of an article and a
 * comment.
 */
package com.zenrotec.tenwhapp.adapter;

import com.zenrotec.tenwhapp.view.CommentListView;

public interface CommentListener {
	public void onComment(int position, CommentListView commentListView,
			String articleId, String articleUserId, String articleName,
			String commentId, String commentUserId, String commentName);
}
