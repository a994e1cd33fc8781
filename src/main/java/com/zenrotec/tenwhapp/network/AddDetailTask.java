/*
 * Captures the profile values at construction. When run, it copies them into a UserUpdateProtocol
 * and queues it on the shared ProtocolManager with owner as listener. The account is read from
 * BaseApplication at run time, not at construction, so a user change in between sends the later
 * account.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.UserUpdateProtocol;

/**
 * Queues id 1002 for the current account. UserRequest.addDetail hands its slots over as
 * (icon, number, sex, unused, birthday, country, city, longitude, latitude, motto); null ones
 * are not sent.
 */
class AddDetailTask implements Runnable {
  final UserRequest owner;
  final String icon;
  final String number;
  final String sex;
  final String unused;
  final String birthday;
  final String country;
  final String city;
  final String longitude;
  final String latitude;
  final String motto;

  AddDetailTask(UserRequest userRequest, String icon, String number, String sex, String unused,
      String birthday, String country, String city, String longitude, String latitude,
      String motto) {
    this.owner = userRequest;
    this.icon = icon;
    this.number = number;
    this.sex = sex;
    this.unused = unused;
    this.birthday = birthday;
    this.country = country;
    this.city = city;
    this.longitude = longitude;
    this.latitude = latitude;
    this.motto = motto;
  }

  @Override public void run() {
    UserUpdateProtocol protocol = new UserUpdateProtocol();
    protocol.account = BaseApplication.getInstance().currentUser.account;
    protocol.icon = this.icon;
    protocol.number = this.number;
    protocol.sex = this.sex;
    // Every captured value except the unused slot is copied field for field.
    protocol.birthday = this.birthday;
    protocol.country = this.country;
    protocol.city = this.city;
    protocol.longitude = this.longitude;
    protocol.latitude = this.latitude;
    protocol.motto = this.motto;
    // owner receives the reply tagged with this id.
    protocol.requestId = 1002;
    protocol.listener = this.owner;
    ProtocolManager.getInstance()
        .addProtocol(protocol);
  }
}
