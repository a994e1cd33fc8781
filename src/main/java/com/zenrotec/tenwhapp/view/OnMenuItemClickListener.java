/*
 * Callback giving the chosen menu row's position and its reason text.
 */
package com.zenrotec.tenwhapp.view;

public interface OnMenuItemClickListener {

    void onMenuItemClick(int position, String reason);

}
