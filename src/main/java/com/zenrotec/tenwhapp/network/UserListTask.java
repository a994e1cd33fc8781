/*
 * Requests a page of users filtered by gender and age range. It sends the current account and the
 * latitude and longitude held by BaseApplication, tagged 1005 so UserRequest passes the page to
 * its user-list callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserNearbyProtocol;

class UserListTask implements Runnable {
  final UserRequest owner;
  final String gender;
  final String ageFrom;
  final String ageTo;
  final int pageNumber;
  final int pageSize;

  UserListTask(UserRequest userRequest, String gender, String ageFrom, String ageTo, int pageNumber,
      int pageSize) {
    this.owner = userRequest;
    this.gender = gender;
    this.ageFrom = ageFrom;
    this.ageTo = ageTo;
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
  }

  @Override public void run() {
    UserNearbyProtocol protocol = new UserNearbyProtocol();
    // These three values are read when the task runs, and currentUser must be non-null by then.
    protocol.account = BaseApplication.getInstance().currentUser.account;
    protocol.latitude = BaseApplication.getInstance().latitude;
    protocol.longitude = BaseApplication.getInstance().longitude;
    protocol.sex = this.gender;
    protocol.ageFrom = this.ageFrom;
    protocol.ageTo = this.ageTo;
    // pageNumber 3 with pageSize 20 goes out as the strings "3" and "20".
    protocol.currentPage = "" + this.pageNumber;
    protocol.pageSize = "" + this.pageSize;
    protocol.requestId = 1005;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
