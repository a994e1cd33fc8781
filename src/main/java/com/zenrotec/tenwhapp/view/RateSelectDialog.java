/*
 * List dialog offering three fixed rate choices, taken from string resources, under a rate title.
 * The rows come from RateMenuAdapter, which reads this dialog's items and context. A row click
 * reports its index and text to the MenuItemClickListener and then dismisses the dialog; touching
 * outside the dialog also cancels it.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;

import java.util.ArrayList;

public class RateSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
	private RateMenuAdapter adapter;
	private ListView listView;
	private String title;
	
	private MenuItemClickListener listener;
	ArrayList<String> items;
	Context context;
	public RateSelectDialog(Context context,  MenuItemClickListener listener) {
		super(context, R.style.view_custom_dialog);
		setContentView(R.layout.view_custom_list_dialog);
		this.context = context;
		title = context.getString(R.string.setting_rate);
		ArrayList<String> items = new ArrayList<String>();
		items.add(context.getString(R.string.dialog_rate_one));
		items.add(context.getString(R.string.dialog_rate_two));
		items.add(context.getString(R.string.dialog_rate_three));
		// context and items must both be set before setupViews, because the adapter it creates
		// reads them from this dialog.
		this.items = items;
		this.listener = listener;
		setCanceledOnTouchOutside(true);
		setupViews();
	}

	private void setupViews() {
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		listView = (ListView) findViewById(R.id.dialog_listview);
		if (items != null) {
			adapter = new RateMenuAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// A null listener is allowed; the dialog still closes on selection.
		if(listener != null){
			listener.onMenuItemClick(pos, items.get(pos));
		}
		dismiss();
	}

}
