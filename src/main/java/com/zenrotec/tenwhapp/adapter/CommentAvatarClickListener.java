/*
 * Opens ProfileActivity for the account of the comment captured when the row was bound, using the
 * owning adapter's context; a fresh instance is attached on each bind.
 */
package com.zenrotec.tenwhapp.adapter;

import android.view.View;

import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.ui.ProfileActivity;

class CommentAvatarClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    CommentAvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(ProfileActivity.getIntent(adapter.context, comment.account));
    }
}
