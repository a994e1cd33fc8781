/*
 * Requests a page of users filtered by gender and age range, together with the latitude and
 * longitude held by BaseApplication. It is tagged 1020 so UserRequest passes the page to its
 * new-user callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.NewUserListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class NewUserListTask implements Runnable {
  final UserRequest owner;
  final int pageNumber;
  final int pageSize;
  final String gender;
  final String ageFrom;
  final String ageTo;

  NewUserListTask(UserRequest userRequest, int pageNumber, int pageSize, String gender, String ageFrom,
      String ageTo) {
    this.owner = userRequest;
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
    this.gender = gender;
    this.ageFrom = ageFrom;
    this.ageTo = ageTo;
  }

  @Override public void run() {
    NewUserListRequest request = new NewUserListRequest();
    // Account, latitude and longitude are all read from BaseApplication when the task runs;
    // currentUser must be non-null by then.
    request.account = BaseApplication.getInstance().currentUser.account;
    // Page values become strings by concatenation, so pageNumber 2 is sent as "2".
    request.currentPage = "" + this.pageNumber;
    request.pageSize = "" + this.pageSize;
    request.sex = this.gender;
    request.ageFrom = this.ageFrom;
    request.ageTo = this.ageTo;
    request.requestId = 1020;
    request.latitude = BaseApplication.getInstance().latitude;
    request.longitude = BaseApplication.getInstance().longitude;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
