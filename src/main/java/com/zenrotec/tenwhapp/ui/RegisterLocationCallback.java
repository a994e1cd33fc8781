/*
 * Stores each location report on RegisterActivity, overwriting the previous one, so a submit sends
 * the latest position.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.location.LbsCallback;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;

class RegisterLocationCallback implements LbsCallback {

    final RegisterActivity activity;

    RegisterLocationCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notify(GoogleLbsInfo info) {
        this.activity.location = info;
    }
}
