/*
 * Feeds a ReportDialog's reasons list to its ListView, one text row per reason, reusing row views
 * through a holder stored as the view tag.
 */
package com.zenrotec.tenwhapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;

public class ReportMenuAdapter extends BaseAdapter {

    final ReportDialog dialog;

    public ReportMenuAdapter(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.reasons.size();
    }

    @Override
    public String getItem(int position) {
        return dialog.reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the dialog uses the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        ViewHolder holder;
        // A fresh row is inflated and its text view cached in a holder once; recycled rows fetch
        // the holder from the tag, skipping findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.context).inflate(R.layout.item_menu, null);
            holder = new ViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.menu_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item);
        return convertView;
    }

}
