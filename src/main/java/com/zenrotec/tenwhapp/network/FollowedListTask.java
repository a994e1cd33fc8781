/*
 * Requests the followed list for account with type "2", tagged 1025 so FriendRequest delivers the
 * reply to its followed-list callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.FriendListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class FollowedListTask implements Runnable {
  final FriendRequest owner;
  final String account;

  FollowedListTask(FriendRequest friendRequest, String account) {
    this.owner = friendRequest;
    this.account = account;
  }

  @Override public void run() {
    FriendListRequest request = new FriendListRequest();
    request.account = this.account;
    request.type = "2";
    // Must match the 1025 case in FriendRequest; a different id reaches no stored callback.
    request.requestId = 1025;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
