/*
 * Hosts a ViewPager filled by FriendsMainPagerAdapter, which is built with the support fragment
 * manager so that each page is a fragment.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;

/**
 * 关注、粉丝、好友三个页面，每页一个FriendsFragment
 */
public class FriendsMainActivity extends BaseActivity {
    ViewPager viewPager;

    @Override
    protected void initAccount() {
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.moment_title_friends));
        viewPager = (ViewPager) findViewById(R.id.moment_pager);
        viewPager.setAdapter(new FriendsMainPagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the moment_pager layout from CircleMainActivity, so the pager id is the
        // same.
        setContentView(R.layout.moment_pager);
        initLayout();
    }
}
