/*
 * Shows a list of UserIcon entries as image cells in item_profile_usericon; type "3" marks the
 * add-photo slot, and other entries with an icon name are displayed. Alongside the full list it
 * keeps filteredIcons, the entries that are neither null nor type "3", and passes that list to
 * each displayed image. filteredIcons is filled only by setUserIconList; after the constructor
 * alone it stays empty.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.view.HorizontalImageView;

import java.util.ArrayList;

public class UserIconAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserIcon> userIcons;
    private ArrayList<UserIcon> filteredIcons = new ArrayList<UserIcon>();

    @Override
    public int getCount() {
        return userIcons.size();
    }

    @Override
    public UserIcon getItem(int position) {
        return userIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public UserIconAdapter(Context context, ArrayList<UserIcon> items) {
        this.userIcons = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UserIcon userIcon = getItem(position);
        UserIconViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_usericon, null);

            viewHolder = new UserIconViewHolder(this);
            viewHolder.icon = (HorizontalImageView) convertView.findViewById(R.id.usericon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserIconViewHolder) convertView.getTag();
        }
        // Starts from default_pic so a null entry, or one with no icon name, shows the placeholder
        // instead of a recycled image.
        viewHolder.icon.setImageResource(R.drawable.default_pic);
        if (userIcon != null){
            // type "3" marks the add-photo slot
            if ("3".equals(userIcon.type)) {
                viewHolder.icon.setImageResource(R.drawable.addphoto_button);
            }
            else {
                if (!StringUtils.isStringNull(userIcon.icon)) {
                    viewHolder.icon.display(filteredIcons, userIcon);
                }
            }
        }

        return convertView;
    }

    public void setUserIconList(ArrayList<UserIcon> userIcons) {
        this.userIcons = userIcons;
        filteredIcons.clear();
        // Keeps the original order and skips nulls and add-photo slots: [A, null, type "3", B]
        // gives [A, B].
        for (int i = 0; i < userIcons.size(); i++) {
            UserIcon userIcon = userIcons.get(i);
            if (userIcon != null) {
                if (!userIcon.type.equals("3")) {
                    filteredIcons.add(userIcon);
                }
            }
        }
    }

}
