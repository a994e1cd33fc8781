/*
 * Handles the result of publishing a comment from ArticleDetailedActivity, hiding the progress
 * dialog and showing a toast on either outcome. On success the new comment is appended, shown and
 * scrolled to, the input is cleared and the article refreshed; both paths end with resetApiParams.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.callback.PublishCommentCallback;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.util.ToastUtil;

class CommentPublishCallback implements PublishCommentCallback {
    final ArticleDetailedActivity activity;

    CommentPublishCallback(ArticleDetailedActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onPublishCommentError(int errorCode) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, activity.getString(R.string.moment_comment_failed));
        activity.resetApiParams();
    }

    @Override
    public void onPublishCommentSuccess(int code, Comment comment) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, activity.getString(R.string.moment_comment_success));
        // The comment is added before notifyDataSetChanged so the adapter sees the new row, and
        // the selection then targets the last row of the list.
        activity.comments.add(comment);
        activity.adapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.listView.getCount() - 1);
        activity.resetCommentInput();
        activity.updateArticle();
        activity.resetApiParams();
    }
}
