/*
 * Singleton that fetches the relation between two accounts. getRelation stores the callback and
 * posts a RelationTask, whose reply returns under requestId 1018. The reply is passed to the
 * callback as a RelationConfig, and then the callback is cleared.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.GetRelationCallback;
import com.zenrotec.tenwhapp.model.RestModel;

public class RelationRequest extends ThreadPoster implements ResponseListener {
  private static RelationRequest instance = new RelationRequest();
  private GetRelationCallback relationListener;

  private RelationRequest() {
  }

  public static RelationRequest getInstance() {
    return instance;
  }

  @Override
  public void onFailedResponse(int requestId, int errorCode) {
    switch(requestId) {
      case 1018:
        if (this.relationListener != null) {
          // The callback receives -1 here whatever errorCode holds.
          this.relationListener.onGetRelationError(-1);
          this.relationListener = null;
        }
    }

  }

  @Override
  public void onSuccessResponse(int requestId, RestModel restModel) {
    RelationConfig relationConfig;
    switch(requestId) {
      case 1018:
        if (this.relationListener != null && restModel != null) {
          // Data that is not a RelationConfig reaches the success callback as null.
          relationConfig = restModel.data instanceof RelationConfig ? (RelationConfig)restModel.data : null;
          this.relationListener.onGetRelationSuccess(relationConfig);
          this.relationListener = null;
          break;
        }
        // falls through to report the failure
      default:
        // Reached for any other requestId, or when no callback or no restModel was present; only
        // 1018 has a callback to notify.
        this.onFailedResponse(requestId, -1);
    }

  }

  public void init() {
  }

  public void getRelation(String account, String targetAccount, GetRelationCallback callback) {
    this.relationListener = callback;
    this.postThread(new RelationTask(this, account, targetAccount));
  }
}
