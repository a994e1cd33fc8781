/*
 * Builds an add-photo request and hands it to ProtocolManager, with the owning UserRequest as
 * listener so its reply is matched under requestId 1003.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserAddPhotoProtocol;

class AddPhotoTask implements Runnable {
  final UserRequest owner;
  final String photoUrl;

  AddPhotoTask(UserRequest userRequest, String photoUrl) {
    this.owner = userRequest;
    this.photoUrl = photoUrl;
  }

  @Override public void run() {
    UserAddPhotoProtocol protocol = new UserAddPhotoProtocol();
    // currentUser is read when the task runs, not when addPhoto was called, and must be non-null
    // by then.
    protocol.account = BaseApplication.getInstance().currentUser.account;
    protocol.icon = this.photoUrl;
    protocol.requestId = 1003;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
