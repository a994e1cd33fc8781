/*
 * Supplies the fragments and tab titles of the main pager. getItem creates each page fragment only
 * on its first request and writes it to the matching activity field, so later requests return that
 * same instance. Positions 0 to 3 map to the new-user, group-chat, message and group-list
 * fragments, and each fragment is given its position when created.
 */
package com.zenrotec.tenwhapp.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.fragment.BaseViewPagerFragment;
import com.zenrotec.tenwhapp.ui.fragment.GroupChatFragment;
import com.zenrotec.tenwhapp.ui.fragment.GroupListFragment;
import com.zenrotec.tenwhapp.ui.fragment.MessageFragment;
import com.zenrotec.tenwhapp.ui.fragment.NewUserFragment;

/**
 * The pager has four fixed pages, and their fragments are kept in fields on the activity.
 */
class MokuPagerAdapter extends FragmentPagerAdapter {

    final MokuActivity mokuActivity;

    public MokuPagerAdapter(MokuActivity activity, FragmentManager fm) {
        super(fm);
        mokuActivity = activity;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; a count above 4 would make getItem
        // return null for the extra pages.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 matches no case and returns this null.
        BaseViewPagerFragment fragment = null;
        switch (position) {
            case 0:
                // An instance the activity already holds is reused instead of creating a second
                // fragment for the page.
                if (null == this.mokuActivity.newUserFragment) {
                    this.mokuActivity.newUserFragment = NewUserFragment.newInstance(position);
                }
                fragment = this.mokuActivity.newUserFragment;
                break;
            case 1:
                if (null == this.mokuActivity.groupChatFragment) {
                    this.mokuActivity.groupChatFragment = GroupChatFragment.newInstance(position);
                }
                fragment = this.mokuActivity.groupChatFragment;
                break;
            case 2:
                if (null == this.mokuActivity.messageFragment) {
                    this.mokuActivity.messageFragment = MessageFragment.newInstance(position);
                }
                fragment = this.mokuActivity.messageFragment;
                break;
            case 3:
                if (null == this.mokuActivity.groupListFragment) {
                    this.mokuActivity.groupListFragment = GroupListFragment.newInstance(position);
                }
                fragment = this.mokuActivity.groupListFragment;
                break;
        }
        return fragment;
    }

    // Tab titles
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position yields an empty title rather than null.
        String title = "";
        switch (position) {
            case 0:
                title = mokuActivity.getString(R.string.tab_newuser);
                break;
            case 1:
                title = mokuActivity.getString(R.string.tab_chatroom);
                break;
            case 2:
                title = mokuActivity.getString(R.string.app_main_message);
                break;
            case 3:
                title = mokuActivity.getString(R.string.app_group);
                break;
        }
        return title;
    }
}
