/*
 * Reports publishing a comment: a reply code with the Comment, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Comment;

public interface PublishCommentCallback {

    void onPublishCommentSuccess(int code, final Comment comment);

    void onPublishCommentError(int error);
}
