/*
 * Caches one friend row's child views so getView looks them up only when the row is inflated, and
 * keeps a final reference to the FriendAdapter that created it.
 */
package com.zenrotec.tenwhapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.view.CircleImageView;

class FriendViewHolder {
    CircleImageView avatar;
    View ageLayout;
    TextView nameText;
    TextView mottoText;
    TextView ageText;
    TextView distanceText;
    TextView distanceMargin;
    TextView timeText;
    ImageView ageIcon;
    final FriendAdapter adapter;

    FriendViewHolder(FriendAdapter friendAdapter){
        this.adapter = friendAdapter;
    }
}
