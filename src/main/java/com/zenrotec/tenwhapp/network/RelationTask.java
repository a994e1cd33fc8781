/*
 * Sends a relation query between account and targetAccount, tagged 1018 so RelationRequest hands
 * the reply to its pending callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.FriendRelationRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class RelationTask implements Runnable {
  final RelationRequest owner;
  final String account;
  final String targetAccount;

  RelationTask(RelationRequest relationRequest, String account, String targetAccount) {
    this.owner = relationRequest;
    this.account = account;
    this.targetAccount = targetAccount;
  }

  @Override public void run() {
    FriendRelationRequest request = new FriendRelationRequest();
    request.account = this.account;
    // The target account travels in the request's friend field, and the asking account in account.
    request.friend = this.targetAccount;
    request.requestId = 1018;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
