/*
 * Callback asked to fetch and show the next page of items.
 */
package com.zenrotec.tenwhapp.view;

public interface OnShowNextPageListener {

    public void onShowNextPage();

}
