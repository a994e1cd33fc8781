/*
 * Reports publishing a moment: a reply code with the Article, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Article;

public interface PublishMomentCallback {

    void onPublishMomentSuccess(int code, final Article moment);

    void onPublishMomentError(int error);
}
