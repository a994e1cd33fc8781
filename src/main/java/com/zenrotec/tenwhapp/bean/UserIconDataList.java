package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper around a list of UserIcon entries.
 */
public class UserIconDataList implements Serializable{

	public ArrayList<UserIcon> userIconList;
}
