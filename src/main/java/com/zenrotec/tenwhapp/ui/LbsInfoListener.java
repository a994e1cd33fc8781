/*
 * Forwards a location result to the user profile request. When the info is non-null, its country,
 * city, longitude and latitude go to UserRequest.addDetail with every other argument null. A null
 * result sends nothing.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.model.GoogleLbsInfo;
import com.zenrotec.tenwhapp.location.LbsCallback;
import com.zenrotec.tenwhapp.network.UserRequest;

class LbsInfoListener implements LbsCallback {

    final MokuActivity mokuActivity;

    LbsInfoListener(MokuActivity activity) {
        this.mokuActivity = activity;
    }

    @Override
    public void notify(GoogleLbsInfo googleLbsInfo) {
        if (null != googleLbsInfo) {
            UserRequest.getInstance().addDetail(null, null, null, googleLbsInfo.getCountry(), googleLbsInfo.getCity(), googleLbsInfo.getLongitude(), googleLbsInfo.getLatitude(), null, null, null, null);
        }
    }

}
