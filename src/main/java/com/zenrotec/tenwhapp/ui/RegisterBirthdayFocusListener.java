/*
 * Opens the birthday date picker whenever the birthday field gains focus; losing focus does
 * nothing.
 */
package com.zenrotec.tenwhapp.ui;

import android.view.View;

class RegisterBirthdayFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterBirthdayFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.clickBirthday();
        }
    }
}
