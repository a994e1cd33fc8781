/*
 * Hosts NearbyFragment in the activity_newuser layout and adds the moment_nearby menu. Its search
 * item is handed on to the fragment's actionSearch. The fragment is created in initView and kept
 * in a field, so the menu handler can reach it later.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.ui.fragment.NearbyFragment;

/**
 * 附近的人：承载NearbyFragment，菜单里的筛选打开它的搜索对话框
 */
public class NearbyActivity extends BaseActivity {
    NearbyFragment nearbyFragment;

    @Override
    protected void initAccount() {
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.moment_title_nearby));
        nearbyFragment = new NearbyFragment();
        // The fragment is added without a tag or back-stack entry, so only this field keeps a
        // handle on it.
        getSupportFragmentManager().beginTransaction().add(R.id.content, nearbyFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newuser);
        initLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moment_nearby, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // This relies on initView having run already so that nearbyFragment is set.
            nearbyFragment.actionSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
