/*
 * Reports a moment's detail: a reply code with its Article, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Article;

public interface MomentDetailCallback {

    void onGetMomentDetailSuccess(int code, final Article moment);

    void onGetMomentDetailError(int error);
}
