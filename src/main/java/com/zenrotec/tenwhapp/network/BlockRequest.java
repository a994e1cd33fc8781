/*
 * Singleton that starts block and unblock calls and routes each reply to one waiting callback.
 * block and unBlock store the callback, then post a BlockTask or UnBlockTask that sends the
 * request with this object as listener. The reply returns through onSuccessResponse or
 * onFailedResponse, keyed by requestId 1015 or 1016. Each callback is cleared after one delivery.
 * A second call of the same kind before the reply replaces the stored callback, so only the latest
 * caller hears back.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.BlockFriendCallback;
import com.zenrotec.tenwhapp.callback.UnblockFriendCallback;
import com.zenrotec.tenwhapp.model.RestModel;

public class BlockRequest extends ThreadPoster implements ResponseListener {
  private static BlockRequest instance = new BlockRequest();
  private BlockFriendCallback blockListener;
  private UnblockFriendCallback unBlockListener;

  private BlockRequest() {
  }

  public static BlockRequest getInstance() {
    return instance;
  }

  /**
   * Delivers the error to the callback for that requestId and clears it; with no stored callback,
   * or an unknown id, nothing happens.
   */
  @Override
  public void onFailedResponse(int requestId, int errorCode) {
    switch(requestId) {
      case 1015:
        if (this.blockListener != null) {
          this.blockListener.onBlockFriendError(errorCode);
          this.blockListener = null;
        }
        break;
      case 1016:
        if (this.unBlockListener != null) {
          this.unBlockListener.onUnBlockFriendError(errorCode);
          this.unBlockListener = null;
        }
    }

  }

  @Override
  public void onSuccessResponse(int requestId, RestModel restModel) {
    RelationConfig config;
    switch(requestId) {
      case 1015:
        if (this.blockListener != null && restModel != null) {
          // Data that is not a RelationConfig still goes down the success path, reaching the
          // callback as null.
          RelationConfig relationConfig = restModel.data instanceof RelationConfig ? (RelationConfig)restModel.data : null;
          this.blockListener.onBlockFriendSuccess(relationConfig);
          this.blockListener = null;
          return;
        }
        break;
      case 1016:
        if (this.unBlockListener != null && restModel != null) {
          config = restModel.data instanceof RelationConfig ? (RelationConfig)restModel.data : null;
          this.unBlockListener.onUnBlockFriendSuccess(config);
          this.unBlockListener = null;
          return;
        }
    }

    // Reached only when the case found no callback or a null restModel; a stored callback then
    // gets error -1.
    this.onFailedResponse(requestId, -1);
  }

  public void init() {
  }

  public void block(String account, String targetAccount, BlockFriendCallback callback) {
    this.blockListener = callback;
    this.postThread(new BlockTask(this, account, targetAccount));
  }

  public void unBlock(String account, String targetAccount, UnblockFriendCallback callback) {
    this.unBlockListener = callback;
    this.postThread(new UnBlockTask(this, account, targetAccount));
  }
}
