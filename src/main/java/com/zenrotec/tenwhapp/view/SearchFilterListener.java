/*
 * Receives SearchFilterDialog's left-button click and its right-button click, which carries the
 * gender and age codes.
 */
package com.zenrotec.tenwhapp.view;

public interface SearchFilterListener {
	
	public void onLeftClick();
	
	public void onRightClick(int gender, int age);

}
