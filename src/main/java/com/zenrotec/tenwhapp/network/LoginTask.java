/*
 * Sends a login request for account, tagged 1001 so UserRequest handles the reply.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserLoginProtocol;
import com.zenrotec.tenwhapp.util.Md5Utils;

class LoginTask implements Runnable {
  final UserRequest owner;
  final String account;
  final String password;

  LoginTask(UserRequest userRequest, String account, String password) {
    this.owner = userRequest;
    this.account = account;
    this.password = password;
  }

  @Override public void run() {
    UserLoginProtocol protocol = new UserLoginProtocol();
    protocol.account = this.account;
    // The request carries Md5Utils.getMD5 of the password rather than the password as given;
    // RegisterTask does the same, so both send the password in one form.
    protocol.password = Md5Utils.getMD5(this.password);
    protocol.requestId = 1001;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
