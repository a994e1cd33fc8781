/*
 * Generic reply envelope. The caller picks the payload type and checks code itself.
 */
package com.zenrotec.tenwhapp.model;

/**
 * Server reply {code,data}; code 200 means OK.
 */
public class RestModel<T> {

	public int code;

	public T data;

	public RestModel() {
	}
}
