/*
 * Supplies the three follow-related tabs of the friends screen to a ViewPager. Titles come from
 * string resources read once when the adapter is built, and each page is a FriendsFragment created
 * from its tab index.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.fragment.FriendsFragment;

public class FriendsMainPagerAdapter extends FragmentPagerAdapter {
    final FriendsMainActivity activity;

    /**
     * Position i here must line up with FriendsFragment.newInstance(i) in getItem, since getCount
     * and getPageTitle both follow this array.
     */
    private final String[] titles = {
            BaseApplication.getInstance().getResources().getString(R.string.friend_tag_follow),
            BaseApplication.getInstance().getResources().getString(R.string.friend_tag_followed),
            BaseApplication.getInstance().getResources().getString(R.string.friend_tag_friend)
    };

    public FriendsMainPagerAdapter(FriendsMainActivity activityParam, FragmentManager fm) {
        super(fm);
        activity = activityParam;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by FragmentPagerAdapter only when no fragment for this position is already held
        // by the FragmentManager.
        return FriendsFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
