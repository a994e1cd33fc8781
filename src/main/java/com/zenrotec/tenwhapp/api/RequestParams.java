/*
 * Collects string form fields for a request in a HashMap, so the order in which fields were added
 * is not kept.
 */
package com.zenrotec.tenwhapp.api;

import java.util.HashMap;

/**
 * Form fields of a request. Null values are left out, as Volley refuses them; a request
 * without fields goes out as a GET.
 */
public class RequestParams {

	private HashMap<String, String> paramMap = new HashMap<String, String>();

	public void addParam(String key, String value) {
		if (value != null) {
			paramMap.put(key, value);
		}
	}

	/**
	 * Example: addParam("a", null) on its own leaves the map empty, so this returns false.
	 */
	public boolean isPost() {
		return !paramMap.isEmpty();
	}

	public HashMap<String, String> getParamMap() {
		return paramMap;
	}
}
