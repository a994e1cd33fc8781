/*
 * Callback that passes a string of content to its implementer.
 */
package com.zenrotec.tenwhapp.view;

public interface SendContentListener {
	
	public void onSendContent(String content);
	
	

}
