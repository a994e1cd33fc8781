/*
 * Holds one row's TextView so ReportMenuAdapter can skip repeated lookups, together with the
 * adapter that created it.
 */
package com.zenrotec.tenwhapp.view;

import android.widget.TextView;

/**
 * Row cache of ReportMenuAdapter kept as a view tag; name is the row's text view.
 */
class ViewHolder {

	final ReportMenuAdapter adapter;

	TextView name;

	ViewHolder(ReportMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
