/*
 * Holder of one reply; code is a String, so it compares with String constants such as
 * NORMAL_STATUS, not with numbers.
 */
package com.zenrotec.tenwhapp.cim.nio.mutual;

/**
 * The chat server's answer to a SentBody: key is the request's key, code "200" on success.
 */
public class ReplyBody {

	private String key;
	private String code;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
