/*
 * Caches the child views of one visitor row for reuse when it is recycled, together with the
 * VisitorAdapter that created it.
 */
package com.zenrotec.tenwhapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.view.CircleImageView;

class VisitorViewHolder {
    CircleImageView avatar;
    View ageLayout;
    TextView nameText;
    TextView mottoText;
    TextView ageText;
    TextView timeText;
    ImageView ageIcon;
    final VisitorAdapter adapter;

    VisitorViewHolder(VisitorAdapter visitorAdapter){
        this.adapter = visitorAdapter;
    }
}
