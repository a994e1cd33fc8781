/*
 * Sends a block request for account against targetAccount, tagged 1015 so BlockRequest can match
 * the reply to the stored block callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.BlockingAddRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class BlockTask implements Runnable {
  final BlockRequest owner;
  final String account;
  final String targetAccount;

  BlockTask(BlockRequest blockRequest, String account, String targetAccount) {
    this.owner = blockRequest;
    this.account = account;
    this.targetAccount = targetAccount;
  }

  @Override public void run() {
    BlockingAddRequest request = new BlockingAddRequest();
    request.account = this.account;
    request.blockAccount = this.targetAccount;
    // Must equal the 1015 case in BlockRequest, or the reply reaches no callback.
    request.requestId = 1015;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
