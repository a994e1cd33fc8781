/*
 * Reports fetching a relation: a RelationConfig on success, an int error on failure.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.RelationConfig;

public interface GetRelationCallback {

    void onGetRelationSuccess(RelationConfig config);

    void onGetRelationError(int error);
}
