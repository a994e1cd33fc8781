/*
 * Debounced click handler for the birthday view: each click passed on by the base class opens the
 * date picker through RegisterActivity.clickBirthday.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterBirthdayClickListener extends DebouncingOnClickListener {

    final RegisterActivity activity;
    final RegisterActivity$$ViewBinder binder;

    RegisterBirthdayClickListener(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickBirthday();
    }
}
