/*
 * Requests the friend list for account with type "3", tagged 1026 so FriendRequest delivers the
 * reply to its friend-list callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.FriendListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class FriendListTask implements Runnable {
  final FriendRequest owner;
  final String account;

  FriendListTask(FriendRequest friendRequest, String account) {
    this.owner = friendRequest;
    this.account = account;
  }

  @Override public void run() {
    FriendListRequest request = new FriendListRequest();
    request.account = this.account;
    request.type = "3";
    // Pairs with friendListListener in FriendRequest, not with either follow-list callback.
    request.requestId = 1026;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
