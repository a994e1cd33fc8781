/*
 * Feeds the rate dialog's string list to its ListView, reading the items from the dialog on every
 * call, so the count and rows follow that list.
 */
package com.zenrotec.tenwhapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;

public class RateMenuAdapter extends BaseAdapter {


	final RateSelectDialog dialog;

	public RateMenuAdapter(RateSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.items.size();
	}

	@Override
	public String getItem(int pos) {
		return dialog.items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup vg) {
		MenuItemHolder holder;
		final String item = getItem(pos);
		// New rows inflate item_menu and keep a MenuItemHolder in their tag; recycled rows reuse
		// that holder, so any recycled row must come from this adapter.
		if (v == null) {
			v = LayoutInflater.from(dialog.context).inflate(R.layout.item_menu,
					null);
			holder = new MenuItemHolder(this);
			holder.label = (TextView) v.findViewById(R.id.menu_name);
			v.setTag(holder);
		} else {
			holder = (MenuItemHolder) v.getTag();
		}
		holder.label.setText(item);
		return v;
	}
}
