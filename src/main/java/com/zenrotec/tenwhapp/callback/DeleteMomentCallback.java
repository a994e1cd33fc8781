/*
 * Reports deleting a moment: a reply code with the Article on success, an int error on failure.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Article;

public interface DeleteMomentCallback {

    void onDeleteMomentSuccess(int code, final Article moment);

    void onDeleteMomentError(int error);
}
