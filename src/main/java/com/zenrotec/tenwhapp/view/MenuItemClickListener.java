/*
 * Callback receiving a selected menu item's position and its text.
 */
package com.zenrotec.tenwhapp.view;

public interface MenuItemClickListener {
	
	public void onMenuItemClick(int index, String value);
	
}
