/*
 * Callback receiving the clicked option view, told apart by its id.
 */
package com.zenrotec.tenwhapp.view;

import android.view.View;

public interface OnOptionItemClickListener {

    void onItemClick(View v);
}
