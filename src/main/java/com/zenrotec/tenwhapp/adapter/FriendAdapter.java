/*
 * Binds a list of User entries to item_friend rows showing account name, avatar, optional motto,
 * distance, last heartbeat time and an age badge. Each bind first hides the optional parts, then
 * shows only those whose source field is non-empty. Hidden parts of a recycled row therefore
 * reappear only when this friend has data for them. Row views are found once and cached in a
 * FriendViewHolder set as the view's tag.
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
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.CircleImageView;

import java.util.ArrayList;

public class FriendAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<User> users;

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FriendAdapter(Context context, ArrayList<User> items) {
        this.context = context;
        this.users = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        FriendViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the list's layout
            // params while leaving attachment to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, viewGroup, false);

            viewHolder = new FriendViewHolder(this);
            viewHolder.ageLayout = convertView.findViewById(R.id.profile_age_layout);
            viewHolder.mottoText = (TextView) convertView.findViewById(R.id.profile_des);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.profile_age_text);
            viewHolder.ageIcon = (ImageView) convertView.findViewById(R.id.profile_age_image);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.profile_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.profile_name);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.profile_distance);
            viewHolder.distanceMargin = (TextView) convertView.findViewById(R.id.distance_time_margin);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.distance_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }
        User friend = users.get(position);
        // Reset before binding; the checks below make these visible again only when this friend
        // has a birthday or motto.
        viewHolder.ageLayout.setVisibility(View.GONE);
        viewHolder.mottoText.setVisibility(View.GONE);
        if (friend != null) {
            viewHolder.nameText.setText(friend.account);
            // A stored icon name is turned into a full URL by OssUrls; without one, load gets null
            // so the default head replaces any recycled avatar.
            if (!StringUtils.isStringNull(friend.icon)) {
                viewHolder.avatar.load(OssUrls.getUserIconUrl(friend.icon), R.drawable.icon_head_default);
            } else {
                viewHolder.avatar.load(null, R.drawable.icon_head_default);
            }
            if (!StringUtils.isStringNull(friend.motto)) {
                viewHolder.mottoText.setVisibility(View.VISIBLE);
                viewHolder.mottoText.setText(friend.motto);
            }
            if (!StringUtils.isStringNull(friend.distance)) {
                viewHolder.distanceText.setText(friend.distance);
            } else {
                // Cleared explicitly so a recycled row does not keep another friend's distance.
                viewHolder.distanceText.setText("");
            }
            // Margin and time start hidden; the margin is shown only when both a distance and a
            // formatted time are present.
            viewHolder.distanceMargin.setVisibility(View.GONE);
            viewHolder.timeText.setVisibility(View.GONE);
            if (!StringUtils.isStringNull(friend.heartbeat)) {
                String formatTime = TimeUtils.getTime(friend.heartbeat);
                // A heartbeat that TimeUtils formats to an empty result keeps the time hidden.
                if (!StringUtils.isStringNull(formatTime)) {
                    if (!StringUtils.isStringNull(friend.distance)) {
                        viewHolder.distanceMargin.setVisibility(View.VISIBLE);
                    }
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.timeText.setText(formatTime);
                }
            }
            if (!StringUtils.isStringNull(friend.birthday)) {
                viewHolder.ageLayout.setVisibility(View.VISIBLE);
                // The getAge result is concatenated with an empty string to become the label text.
                viewHolder.ageText.setText(TimeUtils.getAge(friend.birthday) + "");
                // sex 1 selects the male icon and background; any other value, including 0,
                // selects the female ones.
                if (friend.sex == 1) {
                    viewHolder.ageIcon.setImageResource(R.drawable.age_male);
                    viewHolder.ageLayout.setBackgroundResource(R.drawable.age_male_bg);
                } else {
                    viewHolder.ageIcon.setImageResource(R.drawable.age_female);
                    viewHolder.ageLayout.setBackgroundResource(R.drawable.age_female_bg);
                }
                // Padding is reapplied after the background because setting a background drawable
                // can replace the view's padding; the values are in pixels.
                viewHolder.ageLayout.setPadding(5, 0, 5, 0);
            }
        }
        return convertView;
    }

}
