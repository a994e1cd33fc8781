package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserRegisterRequest;
import com.zenrotec.tenwhapp.util.Md5Utils;

class RegisterTask implements Runnable {
  final UserRequest owner;
  final String account;
  final String password;
  final String nickname;
  final String phone;
  final String gender;
  final String city;
  final String province;
  final String latitude;
  final String longitude;

  RegisterTask(UserRequest userRequest, String account, String password, String nickname,
      String phone, String gender, String city, String province, String latitude,
      String longitude) {
    this.owner = userRequest;
    this.account = account;
    this.password = password;
    this.nickname = nickname;
    this.phone = phone;
    this.gender = gender;
    this.city = city;
    this.province = province;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override public void run() {
    UserRegisterRequest request = new UserRegisterRequest();
    request.account = this.account;
    request.password = Md5Utils.getMD5(this.password);
    request.sex = this.nickname;
    request.birthday = this.phone;
    request.number = this.gender;
    request.country = this.city;
    request.city = this.province;
    request.longitude = this.latitude;
    request.latitude = this.longitude;
    if (this.latitude != null && this.longitude != null) {
      this.owner.setUploadLbs(true);
    }

    request.requestId = 1000;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
