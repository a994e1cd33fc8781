/*
 * Requests the follow list for account with type "1", tagged 1024 so FriendRequest delivers the
 * reply to its follow-list callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.FriendListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class FollowListTask implements Runnable {
  final FriendRequest owner;
  final String account;

  FollowListTask(FriendRequest friendRequest, String account) {
    this.owner = friendRequest;
    this.account = account;
  }

  @Override public void run() {
    FriendListRequest request = new FriendListRequest();
    request.account = this.account;
    // Only this type and the requestId differ from FollowedListTask and FriendListTask.
    request.type = "1";
    request.requestId = 1024;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
