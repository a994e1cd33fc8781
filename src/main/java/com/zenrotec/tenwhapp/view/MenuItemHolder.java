/*
 * Row holder that caches a menu row's label view so that RateMenuAdapter looks it up only once per
 * row.
 */
package com.zenrotec.tenwhapp.view;

import android.widget.TextView;

public class MenuItemHolder {
	
	
	final  RateMenuAdapter adapter;

	public MenuItemHolder(RateMenuAdapter adapter){
		this.adapter = adapter; 
	}
	TextView label;
}
