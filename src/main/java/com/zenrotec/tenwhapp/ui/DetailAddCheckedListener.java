/*
 * Each checked change in the radio group it is set on makes DetailAddActivity recompute its next
 * button.
 */
package com.zenrotec.tenwhapp.ui;

import android.widget.RadioGroup;

class DetailAddCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final DetailAddActivity activity;

    DetailAddCheckedListener(DetailAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.refreshNextButton();
    }
}
