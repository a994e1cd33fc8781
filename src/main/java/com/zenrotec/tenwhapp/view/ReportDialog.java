/*
 * Shows a cancelable list dialog of four report reasons read from string resources and reports the
 * chosen one. The constructor builds the reasons before setupViews so the adapter, which reads the
 * reasons list directly, has data. A row tap passes its position and text to the
 * OnMenuItemClickListener and then dismisses the dialog.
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

public class ReportDialog extends Dialog implements AdapterView.OnItemClickListener {

    Context context;
    /**
     * Package-visible so ReportMenuAdapter can read it; its order fixes each reason's position.
     */
    ArrayList<String> reasons;
    private String title;
    private ListView listView;
    private OnMenuItemClickListener listener;
    private ReportMenuAdapter adapter;

    public ReportDialog(Context context, OnMenuItemClickListener listener) {
        super(context, R.style.view_custom_dialog);
        setContentView(R.layout.view_custom_list_dialog);

        this.context = context;
        this.title = context.getString(R.string.dialog_report_title);
        ArrayList<String> list = new ArrayList<String>();
        list.add(context.getString(R.string.dialog_report_one));
        list.add(context.getString(R.string.dialog_report_two));
        list.add(context.getString(R.string.dialog_report_three));
        list.add(context.getString(R.string.dialog_report_four));
        this.reasons = list;
        this.listener = listener;

        setCanceledOnTouchOutside(true);
        setupViews();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        listView = (ListView) findViewById(R.id.dialog_listview);
        if (reasons != null) {
            adapter = new ReportMenuAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position indexes reasons directly, so position 2 yields the third reason string.
            listener.onMenuItemClick(position, reasons.get(position));
        }
        // Dismissal happens even without a listener, so any tap closes the dialog.
        dismiss();
    }
}
