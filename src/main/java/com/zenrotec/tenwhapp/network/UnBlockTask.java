/*
 * Sends an unblock request for account against targetAccount, tagged 1016 so BlockRequest can
 * match the reply to the stored unblock callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.BlockingDeleteRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class UnBlockTask implements Runnable {
  final BlockRequest owner;
  final String account;
  final String targetAccount;

  UnBlockTask(BlockRequest blockRequest, String account, String targetAccount) {
    this.owner = blockRequest;
    this.account = account;
    this.targetAccount = targetAccount;
  }

  @Override public void run() {
    BlockingDeleteRequest request = new BlockingDeleteRequest();
    request.account = this.account;
    // Uses the same blockAccount field as BlockTask; only the request class and id 1016 differ.
    request.blockAccount = this.targetAccount;
    request.requestId = 1016;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
