package com.zenrotec.tenwhapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.location.LocationService;
import com.zenrotec.tenwhapp.network.UserBgManager;
import com.zenrotec.tenwhapp.ui.fragment.GroupChatFragment;
import com.zenrotec.tenwhapp.ui.fragment.GroupListFragment;
import com.zenrotec.tenwhapp.ui.fragment.MessageFragment;
import com.zenrotec.tenwhapp.ui.fragment.MomentFragment;
import com.zenrotec.tenwhapp.ui.fragment.MyFragment;
import com.zenrotec.tenwhapp.ui.fragment.NewUserFragment;
import com.zenrotec.tenwhapp.view.slidingmenu.SlidingMenu;
import com.zenrotec.tenwhapp.view.viewpageheader.scroll.ScrollCallback;
import com.zenrotec.tenwhapp.view.viewpageheader.scroll.ScrollableFragment;

/**
 * 主界面: 新用户, 聊天室, 消息, 群组四页; 左侧菜单为个人中心, 右侧菜单为朋友圈.
 */
public class MokuActivity extends BaseSlidingActivity implements ScrollCallback, View.OnClickListener {

    NewUserFragment newUserFragment;
    GroupChatFragment groupChatFragment;
    MessageFragment messageFragment;
    GroupListFragment groupListFragment;
    SlidingMenu slidingMenu;

    private ViewPager viewPager;
    private View groupTipsView;
    private TextView unReadCountTextView;
    private OfflineMessageHandler offlineMessageHandler = new OfflineMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moku);
        setBehindContentView(R.layout.layout_moku_menu);
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setSecondaryMenu(R.layout.layout_moku_secondary_menu);
        initLayout();
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.app_name));
        actionBar.setDisplayHomeAsUpEnabled(false);
        viewPager = (ViewPager) findViewById(R.id.moku_pager);
        MokuPagerAdapter adapter = new MokuPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MokuPageChangeListener(this));
        int[] tabs = {R.id.moku_tab_newuser, R.id.moku_tab_groupchat, R.id.moku_tab_message, R.id.moku_tab_group};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) findViewById(tabs[i]);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(this);
        }
        findViewById(R.id.moku_menu_button).setOnClickListener(this);
        findViewById(R.id.moku_moment_button).setOnClickListener(this);
        groupTipsView = findViewById(R.id.moku_group_tips);
        unReadCountTextView = (TextView) findViewById(R.id.moku_unread_count);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.moku_menu_content, new MyFragment())
                .add(R.id.moku_secondary_menu_content, new MomentFragment())
                .commitAllowingStateLoss();
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        showMessageTab(getIntent());
    }

    @Override
    protected void initAccount() {
        LocationService.getInstance().addNotify(new LbsInfoListener(this));
        // 绑定聊天账号后获取离线消息
        UserBgManager.getInstance().init();
        offlineMessageHandler.sendEmptyMessage(0);
        BaseApplication.getInstance().enterChatRoom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMessageTab(intent);
    }

    private void showMessageTab(Intent intent) {
        if (intent != null && intent.getBooleanExtra("messageTab", false)) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moku_tab_newuser:
                viewPager.setCurrentItem(0);
                break;
            case R.id.moku_tab_groupchat:
                viewPager.setCurrentItem(1);
                break;
            case R.id.moku_tab_message:
                viewPager.setCurrentItem(2);
                break;
            case R.id.moku_tab_group:
                viewPager.setCurrentItem(3);
                break;
            case R.id.moku_menu_button:
                showMenu();
                break;
            case R.id.moku_moment_button:
                showSecondaryMenu();
                break;
        }
    }

    /**
     * New chat messages are counted on the message tab; group messages show the tips on the
     * chat room tab. Both are hidden when their page is opened.
     */
    @Override
    public void onMessageReceived(Message message) {
        if ("0".equals(message.getType()) && viewPager.getCurrentItem() != 2) {
            unReadCountTextView.setVisibility(View.VISIBLE);
        } else if ("1".equals(message.getType()) && viewPager.getCurrentItem() != 1) {
            showGroupTipsView(true);
        }
    }

    public void showGroupTipsView(boolean show) {
        groupTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void unVisibleUnReadCountTextView() {
        unReadCountTextView.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentAttached(ScrollableFragment fragment, int index) {
    }

    @Override
    public void onFragmentDetached(ScrollableFragment fragment, int index) {
    }

    @Override
    public void onDestroy() {
        // after a log out there is no account left to take out of the room
        if (BaseApplication.getInstance().isLogin()) {
            BaseApplication.getInstance().exitChatRoom();
        }
        super.onDestroy();
    }
}
