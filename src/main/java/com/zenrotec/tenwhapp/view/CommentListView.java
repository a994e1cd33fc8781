/*
 * The view registers itself as its own item-click listener and passes this list, with the tapped
 * Comment, to the callback.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrotec.tenwhapp.bean.Comment;

/**
 * The comments of one moment; a tap on a comment goes to the comment-click listener.
 */
public class CommentListView extends ListView implements AdapterView.OnItemClickListener {

	Context context;

	CommentClickListener commentClickListener;

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnItemClickListener(this);
	}

	public void setOnCommentClickListener(CommentClickListener listener) {
		this.commentClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose item is not a Comment, such as a header, a footer or a null item, fail the
		// check below and are ignored.
		Object item = parent.getItemAtPosition(position);
		if (commentClickListener != null && item instanceof Comment) {
			commentClickListener.onCommentClick(this, (Comment) item);
		}
	}
}
