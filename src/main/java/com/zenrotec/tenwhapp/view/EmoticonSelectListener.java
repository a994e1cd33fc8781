/*
 * Callback receiving the string value of a selected emoticon.
 */
package com.zenrotec.tenwhapp.view;

public interface EmoticonSelectListener {
	
	public void onEmoticoSelected(String value);
	
	

}
