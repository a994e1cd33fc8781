/*
 * Called as each page attaches to or detaches from the host, with the page's index.
 */
package com.zenrotec.tenwhapp.view.viewpageheader.scroll;

/**
 * Implemented by the activity hosting the pages, which keeps track of them by page index.
 */
public interface ScrollCallback {

    void onFragmentAttached(ScrollableFragment fragment, int index);

    void onFragmentDetached(ScrollableFragment fragment, int index);
}
