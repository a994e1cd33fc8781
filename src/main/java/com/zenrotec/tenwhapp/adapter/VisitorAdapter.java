/*
 * Binds a list of Visitor entries to item_visitor rows with account name, avatar, optional motto,
 * visit time and an age badge. Optional parts are hidden at the start of every bind and shown
 * again only when the visitor has data for them. Recycled rows therefore do not show stale parts.
 * Row views are looked up once and kept in a VisitorViewHolder stored as the view's tag.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Visitor;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.CircleImageView;

import java.util.ArrayList;

public class VisitorAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Visitor> visitors;

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public Object getItem(int position) {
        return visitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public VisitorAdapter(Context context, ArrayList<Visitor> items) {
        this.context = context;
        this.visitors = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        VisitorViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the row gets list layout params
            // while the list handles attachment.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visitor, viewGroup, false);

            viewHolder = new VisitorViewHolder(this);
            viewHolder.ageLayout = convertView.findViewById(R.id.profile_age_layout);
            viewHolder.mottoText = (TextView) convertView.findViewById(R.id.profile_des);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.profile_age_text);
            viewHolder.ageIcon = (ImageView) convertView.findViewById(R.id.profile_age_image);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.profile_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.profile_name);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VisitorViewHolder) convertView.getTag();
        }
        Visitor visitor = visitors.get(position);
        // Reset on every bind because the view may be recycled from another visitor.
        viewHolder.ageLayout.setVisibility(View.GONE);
        viewHolder.mottoText.setVisibility(View.GONE);

        if (visitor != null) {
            viewHolder.nameText.setText(visitor.account);
            // A non-empty icon name becomes a full URL through OssUrls; otherwise load(null, ...)
            // shows the default head over any recycled avatar.
            if (!StringUtils.isStringNull(visitor.icon)) {
                viewHolder.avatar.load(OssUrls.getUserIconUrl(visitor.icon), R.drawable.icon_head_default);
            } else {
                viewHolder.avatar.load(null, R.drawable.icon_head_default);
            }
            if (!StringUtils.isStringNull(visitor.motto)) {
                viewHolder.mottoText.setVisibility(View.VISIBLE);
                viewHolder.mottoText.setText(visitor.motto);
            }
            // Time stays hidden unless the timestamp is non-empty and TimeUtils.getTime turns it
            // into a non-empty string.
            viewHolder.timeText.setVisibility(View.GONE);
            if (!StringUtils.isStringNull(visitor.timestamp)) {
                String formatTime = TimeUtils.getTime(visitor.timestamp);
                if (!StringUtils.isStringNull(formatTime)) {
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.timeText.setText(formatTime);
                }
            }
            if (!StringUtils.isStringNull(visitor.birthday)) {
                viewHolder.ageLayout.setVisibility(View.VISIBLE);
                // The computed age is turned into text by appending an empty string.
                viewHolder.ageText.setText(TimeUtils.getAge(visitor.birthday) + "");
                // Only sex 1 gets the male icon and background; every other value falls through to
                // the female ones.
                if (visitor.sex == 1) {
                    viewHolder.ageIcon.setImageResource(R.drawable.age_male);
                    viewHolder.ageLayout.setBackgroundResource(R.drawable.age_male_bg);
                } else {
                    viewHolder.ageIcon.setImageResource(R.drawable.age_female);
                    viewHolder.ageLayout.setBackgroundResource(R.drawable.age_female_bg);
                }
                // Reapplied after the background change, because assigning a background drawable
                // can replace the padding; the numbers are pixels.
                viewHolder.ageLayout.setPadding(5, 0, 5, 0);
            }
        }
        return convertView;
    }

}
