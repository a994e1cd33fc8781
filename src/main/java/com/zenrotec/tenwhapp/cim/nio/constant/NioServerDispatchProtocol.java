/*
 * Holds the one status string that marks a request as succeeded.
 */
package com.zenrotec.tenwhapp.cim.nio.constant;

/**
 * Status of a successful request, to the chat server and to the backend alike.
 */
public class NioServerDispatchProtocol {

	public static final String NORMAL_STATUS = "200";

}
