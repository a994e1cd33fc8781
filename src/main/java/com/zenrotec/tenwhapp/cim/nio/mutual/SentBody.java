/*
 * Request holder: key names the request and put fills data, where putting a name again overwrites
 * its earlier value.
 */
package com.zenrotec.tenwhapp.cim.nio.mutual;

import java.util.HashMap;

/**
 * A request to the chat server: a key (see RequestKey) and string values.
 */
public class SentBody {

	private String key;
	private HashMap<String, String> data = new HashMap<String, String>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public HashMap<String, String> getData() {
		// Hands out the live map, not a copy.
		return data;
	}

	public void put(String name, String value) {
		data.put(name, value);
	}

}
