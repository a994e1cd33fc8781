/*
 * Caches the single image view of a user icon cell and the UserIconAdapter that created it.
 */
package com.zenrotec.tenwhapp.adapter;

import com.zenrotec.tenwhapp.view.HorizontalImageView;

public class UserIconViewHolder {
    HorizontalImageView icon;
    final UserIconAdapter adapter;

    public UserIconViewHolder(UserIconAdapter userIconAdapter) {
        this.adapter = userIconAdapter;
    }
}
