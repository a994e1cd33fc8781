/*
 * Requests the details of targetAccount, tagged 1019 so UserRequest passes the reply to its detail
 * callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserDetailProtocol;

class GetDetailTask implements Runnable {
  final UserRequest owner;
  final String targetAccount;

  GetDetailTask(UserRequest userRequest, String targetAccount) {
    this.owner = userRequest;
    this.targetAccount = targetAccount;
  }

  @Override public void run() {
    UserDetailProtocol protocol = new UserDetailProtocol();
    // The account field carries the target given by the caller. AddPhotoTask instead reads
    // currentUser.
    protocol.account = this.targetAccount;
    protocol.requestId = 1019;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
