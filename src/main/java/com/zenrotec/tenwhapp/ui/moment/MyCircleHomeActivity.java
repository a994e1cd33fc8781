/*
 * Overrides only the callback factory, so every page that UCircleHomeActivity.loadArticles
 * requests is answered to a MyCircleListCallback.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.callback.MomentListCallback;

/**
 * The same screen as UCircleHomeActivity; its pages go through MyCircleListCallback.
 */
public class MyCircleHomeActivity extends UCircleHomeActivity {

    @Override
    MomentListCallback getListCallback() {
        return new MyCircleListCallback(this);
    }
}
