package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.NewUserListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class NewUserListTask implements Runnable {
  final UserRequest owner;
  final int pageNumber;
  final int pageSize;
  final String gender;
  final String city;
  final String province;

  NewUserListTask(UserRequest userRequest, int pageNumber, int pageSize, String gender, String city,
      String province) {
    this.owner = userRequest;
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
    this.gender = gender;
    this.city = city;
    this.province = province;
  }

  @Override public void run() {
    NewUserListRequest request = new NewUserListRequest();
    request.account = BaseApplication.getInstance().currentUser.account;
    request.currentPage = "" + this.pageNumber;
    request.pageSize = "" + this.pageSize;
    request.sex = this.gender;
    request.ageFrom = this.city;
    request.ageTo = this.province;
    request.requestId = 1020;
    request.latitude = BaseApplication.getInstance().latitude;
    request.longitude = BaseApplication.getInstance().longitude;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
