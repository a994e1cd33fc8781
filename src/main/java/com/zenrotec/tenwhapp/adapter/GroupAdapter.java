/*
 * Shows Group rows with a name, an optional summary and an icon picked from five local drawables
 * by row position, caching views in a GroupViewHolder set as the view tag.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Group;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.view.CircleImageView;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {
    private Context context;
    /**
     * datas
     */
    private ArrayList<Group> groups;
    private int[] groupIcons = {R.drawable.group_icon_1,R.drawable.group_icon_2,R.drawable.group_icon_3,
                                R.drawable.group_icon_4,R.drawable.group_icon_5};

    public GroupAdapter(Context context, ArrayList<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    public int getCount() {
        return groups.size();
    }

    public Object getItem(int position) {
        return groups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group,
                    parent, false);
            holder = new GroupViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.group_name);
            holder.icon = (CircleImageView)convertView.findViewById(R.id.group_img);
            holder.description = (TextView) convertView.findViewById(R.id.group_des);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Group group = groups.get(position);
        // The summary view is hidden first and shown again only when isStringNull is false for
        // summary, so a recycled row never keeps an old summary.
        holder.description.setVisibility(View.GONE);
        // For a null group the name and icon are not set, so the row keeps whatever a recycled
        // view last showed.
        if (group != null) {
            if (!StringUtils.isStringNull(group.name)){
                holder.name.setText(group.name);
            } else {
                // The name is cleared explicitly so a recycled row does not show the previous
                // group's name.
                holder.name.setText("");
            }
            // Icons cycle with period five: position 7 gives 7 % 5 = 2, so group_icon_3.
            int pos = position%groupIcons.length;
            holder.icon.load("null", groupIcons[pos]);
            if (!StringUtils.isStringNull(group.summary)) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(group.summary);
            }
        }
        return convertView;
    }

}
