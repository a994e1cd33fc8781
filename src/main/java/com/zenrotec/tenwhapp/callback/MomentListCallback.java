/*
 * Reports the moment list: a reply code with a List of Article, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Article;

import java.util.List;

public interface MomentListCallback {

    void onGetMomentListSuccess(int code, final List<Article> list);

    void onGetMomentListError(int error);
}
