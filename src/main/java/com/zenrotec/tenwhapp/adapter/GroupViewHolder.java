/*
 * Caches a group row's name, summary and icon views, and keeps the adapter that created it.
 */
package com.zenrotec.tenwhapp.adapter;

import android.widget.TextView;

import com.zenrotec.tenwhapp.view.CircleImageView;

class GroupViewHolder {
   TextView name;
   TextView description;
   CircleImageView icon;
   final GroupAdapter adapter;

   GroupViewHolder(GroupAdapter adapter) {
      this.adapter = adapter;
   }
}
