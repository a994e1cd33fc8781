/*
 * Builds the personal centre screen. It shows the current user's account and avatar from
 * BaseApplication, fetches that user's icons for a horizontal strip, and sends taps on its menu
 * rows to profile, moments, settings, sharing and rating. It registers with EventBusHelper in
 * onCreate and unregisters in onDestroy, and each UserUpdateEvent reloads the user info once a
 * view exists. Settings is opened for a result, and RESULT_OK from it logs out by starting
 * SplashActivity and finishing the host activity.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.UserIconAdapter2;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.bean.UserIconDataList;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.event.UserUpdateEvent;
import com.zenrotec.tenwhapp.network.IconManager;
import com.zenrotec.tenwhapp.ui.MyProfileActivity;
import com.zenrotec.tenwhapp.ui.SplashActivity;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.ui.moment.UCircleHomeActivity;
import com.zenrotec.tenwhapp.ui.setting.SettingActivity;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.view.CircleImageView;
import com.zenrotec.tenwhapp.view.HorizontalImageView;
import com.zenrotec.tenwhapp.view.HorizontalListView;
import com.zenrotec.tenwhapp.view.RateSelectDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 个人中心界面.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final int index = 1;

    /**
     * Shared by reference with iconAdapter and, when showIcons is true, handed to
     * MyProfileActivity inside a UserIconDataList.
     */
    ArrayList<UserIcon> userIcons = new ArrayList<UserIcon>();

    UserIconAdapter2 iconAdapter;
    private User currentUser;
    private HorizontalListView iconListView;

    /**
     * Starts false and is not set in this class; while it is false, a profile tap passes a null
     * icon list.
     */
    boolean showIcons = false;

    public MyFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just the view's, so events can arrive
        // while no view exists; onEventMainThread checks getView() for that.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mycenter,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViewById(R.id.mymoment_item).setOnClickListener(this);
        findViewById(R.id.modifyprofile_item).setOnClickListener(this);
        findViewById(R.id.setting_item).setOnClickListener(this);
        findViewById(R.id.share_item).setOnClickListener(this);
        findViewById(R.id.rate_item).setOnClickListener(this);

        iconListView = (HorizontalListView) findViewById(R.id.icon_listview);
        // A new adapter is made on each view creation but over the same userIcons list, so icons
        // already held carry over.
        iconAdapter = new UserIconAdapter2(getActivity(), userIcons);
        iconListView.setAdapter(iconAdapter);
        iconListView.setOnItemClickListener(this);
        loadUserInfo();
    }

    /**
     * 显示用户信息.
     */
    private void loadUserInfo() {
        currentUser = BaseApplication.getInstance().currentUser;
        CircleImageView icon = (CircleImageView) findViewById(R.id.icon);
        icon.setOnClickListener(this);
        // The default head is set first, so it stays when there is no current user and shows while
        // the avatar is loading.
        icon.setImageResource(R.drawable.icon_head_default);

        currentUser = BaseApplication.getInstance().currentUser;
        // With no current user, the name and icons are left as they are and loadIconList, which
        // reads currentUser.account, is not called.
        if (currentUser != null) {
            TextView name = (TextView) findViewById(R.id.name);
            if (name != null) {
                name.setText(currentUser.account);
            }
            // The avatar URL is built from the account name; the load runs asynchronously, and its
            // listener gets this fragment and the target view.
            ImageLoader.getInstance().loadImage(
                    OssUrls.getUserIconUrl(currentUser.account),
                    new AvatarImageLoadListener(this, icon));

            loadIconList();
        }
    }

    private void loadIconList() {
        // Needs a non-null currentUser; the reply goes to UserIconResultHandler along with this
        // fragment.
        IconManager.getInstance().getIconList(currentUser.account, new UserIconResultHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used when opening SettingActivity. Only RESULT_OK from it
        // leads to doLogout.
        if (requestCode == 100 && resultCode == android.app.Activity.RESULT_OK) {
            doLogout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.icon:
        case R.id.modifyprofile_item:
            UserIconDataList iconList = null;
            if (showIcons) {
                iconList = new UserIconDataList();
                iconList.userIconList = userIcons;
            }
            startActivity(MyProfileActivity.getIntent(getActivity(),
                    BaseApplication.getInstance().currentUser, iconList));
            break;
        case R.id.mymoment_item:
            Intent uIntent = new Intent(getActivity(), UCircleHomeActivity.class);
            uIntent.putExtra("user", BaseApplication.getInstance().currentUser);
            startActivity(uIntent);
            break;
        case R.id.setting_item:
            // Request code 100 must match the check in onActivityResult.
            startActivityForResult(SettingActivity.getIntent(getActivity()), 100);
            break;
        case R.id.share_item:
            // Any exception while building or starting the share chooser is printed and swallowed,
            // which leaves the screen unchanged.
            try
            {
                String content = getString(R.string.label_share_content);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.label_share));
                share.putExtra(Intent.EXTRA_TEXT, content);
                // The chooser's title is the host activity's title.
                startActivity(Intent.createChooser(share, getActivity().getTitle()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.rate_item: {
            // The dialog gets a MenuItemClickHandler bound to this fragment for its item taps.
            RateSelectDialog rateDialog = new RateSelectDialog(getActivity(),
            		new MenuItemClickHandler(this));
            rateDialog.show();
            break;
        }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void doLogout() {
        // SplashActivity is started before finish, so getActivity() is still available for both
        // calls.
        startActivity(new Intent(getActivity(), SplashActivity.class));
        getActivity().finish();
    }

    /**
     * Touches views, so it must run on the main thread. A null event is ignored, and so is one
     * that comes while the view is destroyed, as onViewCreated loads the user again.
     */
    public void onEventMainThread(UserUpdateEvent event) {
        if (event != null && getView() != null) {
            loadUserInfo();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (parent != null) {
            // The tap is forwarded to the tapped row's HorizontalImageView.
            if (view != null) {
                HorizontalImageView icon = (HorizontalImageView) view.findViewById(R.id.usericon);
                if (icon != null) {
                    icon.onClick(icon);
                }
            }
        }
    }
}
