/*
 * Supplies the three tabs of the circle screen to a ViewPager. The tab titles are read once from
 * string resources when the adapter is built, and each page is a MomentSubFragment made from its
 * tab index.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.fragment.MomentSubFragment;

public class CircleMainPagerAdapter extends FragmentPagerAdapter {

    final CircleMainActivity activity;
    /**
     * Array order sets tab order: getPageTitle(i) labels the page built by getItem(i), so
     * reordering or adding titles changes which label sits over which fragment index.
     */
    private final String[] titles = {
            BaseApplication.getInstance().getResources().getString(R.string.circle_tag_latest),
            BaseApplication.getInstance().getResources().getString(R.string.circle_tag_popular),
            BaseApplication.getInstance().getResources().getString(R.string.circle_tag_friends)
    };

    public CircleMainPagerAdapter(CircleMainActivity activityParam, FragmentManager fm) {
        super(fm);
        activity = activityParam;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet, so a new instance is not built on every swipe.
        return MomentSubFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
