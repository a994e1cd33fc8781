package com.zenrotec.tenwhapp.bean;

/**
 * Common view of a chat source: an id, a type code, a fallback drawable and a web icon URL.
 */
public interface MessageItemSource {

	/** User表示用户， 0表示TA也是用户 **/
	String SOURCE_USER = "0";

	/** Group表示群 **/
	String SOURCE_GROUP = "1";

	String SOURCE = "SOURCE";
	
	public String getId();

	public String getSourceType();

	public int getDefaultIconRID();
	
	public String getWebIcon();
}
