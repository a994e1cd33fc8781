/*
 * Sends a registration request with the given profile fields, tagged 1000 so UserRequest delivers
 * the reply and stores the returned user as current. Before sending, it sets UserRequest's
 * uploadLbs flag when both coordinates are present.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserRegisterRequest;
import com.zenrotec.tenwhapp.util.Md5Utils;

class RegisterTask implements Runnable {
  final UserRequest owner;
  final String account;
  final String password;
  final String sex;
  final String birthday;
  final String number;
  final String country;
  final String city;
  final String longitude;
  final String latitude;

  RegisterTask(UserRequest userRequest, String account, String password, String sex,
      String birthday, String number, String country, String city, String longitude,
      String latitude) {
    this.owner = userRequest;
    this.account = account;
    this.password = password;
    this.sex = sex;
    this.birthday = birthday;
    this.number = number;
    this.country = country;
    this.city = city;
    this.longitude = longitude;
    this.latitude = latitude;
  }

  @Override public void run() {
    UserRegisterRequest request = new UserRegisterRequest();
    request.account = this.account;
    // As in LoginTask, the request carries Md5Utils.getMD5 of the password, not the password as
    // given.
    request.password = Md5Utils.getMD5(this.password);
    request.sex = this.sex;
    request.birthday = this.birthday;
    request.number = this.number;
    request.country = this.country;
    request.city = this.city;
    request.longitude = this.longitude;
    request.latitude = this.latitude;
    // Both coordinates must be non-null; with either one missing the flag is left as it was, and
    // nothing here sets it back to false.
    if (this.longitude != null && this.latitude != null) {
      this.owner.setUploadLbs(true);
    }

    request.requestId = 1000;
    request.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(request);
  }
}
