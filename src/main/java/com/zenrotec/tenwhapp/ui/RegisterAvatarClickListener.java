/*
 * Debounced click handler the view binder puts on the avatar view; each click the ButterKnife base
 * class lets through calls RegisterActivity.clickImage.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterAvatarClickListener extends DebouncingOnClickListener {

    final RegisterActivity activity;
    final RegisterActivity$$ViewBinder binder;

    RegisterAvatarClickListener(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickImage();
    }
}
