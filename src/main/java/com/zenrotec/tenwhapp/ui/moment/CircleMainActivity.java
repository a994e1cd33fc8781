/*
 * Hosts a ViewPager whose pages come from CircleMainPagerAdapter, built with the support fragment
 * manager so that each page is a fragment.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;

/**
 * 朋友圈：最新、热门、好友三个页面，每页一个MomentSubFragment
 */
public class CircleMainActivity extends BaseActivity {
    ViewPager viewPager;

    @Override
    protected void initAccount() {
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.app_main_moment));
        viewPager = (ViewPager) findViewById(R.id.moment_pager);
        viewPager.setAdapter(new CircleMainPagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initLayout so that findViewById in initView can find
        // moment_pager.
        setContentView(R.layout.moment_pager);
        initLayout();
    }
}
