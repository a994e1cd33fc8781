package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.CommentMeBean;

import java.util.List;

/**
 * Comments-on-me list result; the reply code comes alongside the list itself.
 */
public interface CommentMeListCallback {

    void onGetCommentMeListSuccess(int code, final List<CommentMeBean> list);

    void onGetCommentMeListError(int error);
}
