package com.zenrotec.tenwhapp.bean;

/**
 * A User with an added timestamp that inherits account-based equality and hashCode.
 */
public class Visitor extends User{

	public String timestamp;
}
