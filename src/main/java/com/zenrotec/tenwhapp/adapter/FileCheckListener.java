/*
 * Callback receiving a toggled checkbox, its file and the new checked state.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.CompoundButton;

import java.io.File;

public interface FileCheckListener
{
	public void onChecked(CompoundButton button, File file, boolean check);
}
