/*
 * Feeds the profile's relation lookup into ProfileActivity.applyRelation with true as second
 * argument; a failed lookup passes null instead, so applyRelation must accept a missing relation.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.callback.GetRelationCallback;

class ProfileRelationListener implements GetRelationCallback {

    final ProfileActivity activity;

    ProfileRelationListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetRelationError(int code) {
        this.activity.applyRelation(null, true);
    }

    @Override
    public void onGetRelationSuccess(RelationConfig relationConfig) {
        this.activity.applyRelation(relationConfig, true);
    }
}
