package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bundles a User model with a list of UserIcon entries.
 */
public class ProfileEditResult implements Serializable{
	public List<UserIcon> userIconList;
	public User userModel;
}
