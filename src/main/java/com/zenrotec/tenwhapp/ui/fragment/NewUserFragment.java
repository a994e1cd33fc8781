/*
 * Shows newly joined users page by page in a pull-to-refresh list inside a view pager, with gender
 * and age filters, a search button in the title bar, a banner ad and an interstitial ad. Pull-down
 * resets to page 1 and replaces the list, while pull-up appends the next page; both go through
 * requestUsers, with this fragment as the UserListCallback. Replies land in onGetUserListSuccess
 * or onGetUserListError, which merge data and toggle the no-content view. loading allows one
 * request at a time, and a filter change made while a request is out is held in reloadPending
 * until that reply arrives. The banner follows the fragment's resume, pause and view destruction.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.FriendAdapter;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.callback.UserListCallback;
import com.zenrotec.tenwhapp.ui.ProfileActivity;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.SearchFilterDialog;
import com.zenrotec.tenwhapp.view.viewpageheader.helper.DragHelper;

import java.util.ArrayList;
import java.util.List;

public class NewUserFragment extends BaseViewPagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnLastItemVisibleListener, OnRefreshListener2<ListView>, UserListCallback {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private FriendAdapter adapter;
    private Context context;

    private View noContentView;
    private View reloadView;

    /**
     * On each tap of a user row, it is shown if loaded, before the profile opens.
     */
    InterstitialAd interstitialAd;

    private AdView adView;

    /**
     * Answers isViewBeingDragged for the inner list view.
     */
    private DragHelper dragHelper = new DragHelper();

    private ArrayList<User> users = new ArrayList<User>();
    private int page = 1;
    /**
     * updateList keeps pull-up available while the total is a multiple of 20.
     */
    private int pageSize = 20;
    private boolean loadingMore = false;
    /**
     * Set by requestUsers and cleared only by a reply that is not dropped; while it is set, pulls
     * are ignored and loadData defers its request.
     */
    private boolean loading = false;
    /**
     * Set when a new filter is loaded while a request is in flight: its reply is of the old
     * filter, so it is dropped and the new filter's request sent then.
     */
    private boolean reloadPending = false;

    private int genderFilter = 0;
    private int ageFilter = 0;

    /**
     * Lets onStart run the first load once per fragment instance.
     */
    private boolean initialRefreshed = false;

    public NewUserFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_newuserlist,
                container, false);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(this);
        refreshListView.setMode(Mode.BOTH);

        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release_label));
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh));

        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_more));

        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        noContentView = contentView.findViewById(R.id.nocontent_layout);
        reloadView = contentView.findViewById(R.id.nocontent_reload);
        reloadView.setOnClickListener(this);
        ImageButton searchButton = (ImageButton) contentView.findViewById(R.id.titlebar_rightbtn);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        searchButton.setOnClickListener(this);

        adapter = new FriendAdapter(context, users);
        listView.setAdapter(adapter);

        initAdView(contentView);
        initInterstitialAd();

        return contentView;
    }

    private void initAdView(View contentView) {
        View adLayout = contentView.findViewById(R.id.newuser_excellentLayout);
        if (adLayout != null) {
            ViewGroup layout = (ViewGroup) adLayout;
            // The layout starts hidden and is handed to NewUserAdListener. If the layout is
            // missing, no banner is made and adView stays null.
            layout.setVisibility(View.GONE);

            // 创建一个AdView并将其添加到容器
            adView = new AdView(getActivity());
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.BANNER);
            // 发起一次通用请求，用于加载广告
            AdRequest adRequest = new AdRequest.Builder()
            .build();
            adView.loadAd(adRequest);

            adView.setAdListener(new NewUserAdListener(this, layout));

            layout.addView(adView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!initialRefreshed) {
            refreshListView.setRefreshing();
            onPullDownToRefresh(refreshListView);
            initialRefreshed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is null when the inflated view had no ad container, hence the checks here, in
        // onPause and in onDestroyView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // the banner is made with each view, so it goes with it
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.titlebar_rightbtn:
            actionSearch();
            break;
        case R.id.nocontent_reload:
            requestUsers(true);
            break;
        }
    }

    /**
     * Merges a non-empty reply: a pull-down replaces users, a pull-up appends, and page goes up by
     * one. Pull-up stays on while the total is a multiple of 20, for example 40 users; 30 users
     * leaves only pull-down. The no-content view is not set here but by the reply handlers.
     */
    private void updateList(ArrayList<User> results) {
        // Returns without touching the list or page when the activity is gone or finishing.
        if(getActivity()==null || getActivity().isFinishing()==true)
        {
            return;
        }
        if (results != null && !results.isEmpty()) {
            if (!loadingMore) {
                users.clear();
            }
            page = page + 1;
            users.addAll(results);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (users.size() % pageSize == 0 && (results == null || !results.isEmpty())) {
            refreshListView.setMode(Mode.BOTH);
        } else {
            refreshListView.setMode(Mode.PULL_FROM_START);
        }
    }

    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // The interstitial load is put off by 500 ms through NewUserAdLoader, run by a Handler on
        // the thread that builds the view.
        new Handler().postDelayed(new NewUserAdLoader(this), 500);
    }

    /**
     * Sets loading before sending, so pulls and loadData see a request in flight until a reply
     * clears it. Filter indexes map as follows: gender 0 sends no sex, 1 sends "1" and 2 sends
     * "0"; age 0 sends no range, and 1, 2 and 3 send 0–25, 26–34 and 35–100.
     */
    private void requestUsers(boolean isShowDialog) {
       loading = true;

       if (isShowDialog) {
           showProgressDialog(true);
       }

        String sex = null, ageMin = null, ageMax = null;
        switch (genderFilter) {
        case 0:
            sex = null;
            break;
        case 1:
            sex = "1";
            break;
        case 2:
            sex = "0";
            break;
        }

        switch (ageFilter) {
        case 0:
            ageMin = null;
            ageMax = null;
            break;
        case 1:
            ageMin = "0";
            ageMax = "25";
            break;
        case 2:
            ageMin = "26";
            ageMax = "34";
            break;
        case 3:
            ageMin = "35";
            ageMax = "100";
            break;
        }
        // Asks for the new-user list at the current page; replies come back to this fragment.
        UserRequest.getInstance().getUserNewList(page, sex, ageMin, ageMax, pageSize, this);
    }

    /**
     * A reply that came while a new filter waited is of the old filter: it is dropped, loading
     * stays set, and the new filter's request goes out once UserRequest is done with this reply,
     * as it clears its listener after the call.
     */
    private boolean dropStaleReply() {
        if (!reloadPending) {
            return false;
        }
        // Cleared first, so the reply to the posted request is handled normally.
        reloadPending = false;
        new Handler().post(new Runnable() {
            public void run() {
                requestUsers(true);
            }
        });
        return true;
    }

    @Override
    public void onGetUserListSuccess(int resultCode, List<User> users) {
        if(getActivity()==null)
        {
            return;
        }
        // Checked before loading is cleared, so a stale reply leaves the dialog and refresh header
        // in place for the follow-up request.
        if (dropStaleReply()) {
            return;
        }
        this.loading = false;
        dismissProgressDialog();
        refreshListView.onRefreshComplete();

        // An empty or null reply skips updateList, so page and pull mode stay as they were.
        if (users != null && !users.isEmpty()) {
            updateList((ArrayList<User>) users);
        }

        // The choice follows the total held, not this reply, so an empty later page still shows
        // the list.
        if (this.users.size() <= 0) {
            refreshListView.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetUserListError(int errorCode) {
        if (getActivity() == null) {
            return;
        }
        if (dropStaleReply()) {
            return;
        }
        this.loading = false;
        dismissProgressDialog();
        refreshListView.onRefreshComplete();
        // Nothing changes page or pull mode on error, so the next pull asks for the same page
        // again.
        ToastUtil.show(BaseApplication.getInstance(), getString(R.string.data_load_failed));

        if (users.size() <= 0) {
           refreshListView.setVisibility(View.GONE);
           noContentView.setVisibility(View.VISIBLE);
        } else {
           refreshListView.setVisibility(View.VISIBLE);
           noContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, and a tap on it does nothing.
        if (position > 0) {
            if (interstitialAd != null) {
                // Shown only once loaded; the profile opens right after, either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            // the first row is the pull-to-refresh header
            int userIndex = position - 1;
            User user = users.get(userIndex);
            if (user != null) {
                Intent intent = ProfileActivity.getIntent(context, user);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // Page 1 with loadingMore false makes updateList replace rather than append.
            page = 1;
            loadingMore = false;
            requestUsers(false);
        }
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // page already points past the last page received, so this fetches the next one.
            loadingMore = true;
            requestUsers(false);
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    public static NewUserFragment newInstance(int pos) {
        NewUserFragment fragment = new NewUserFragment();

        Bundle args = new Bundle();
        // Anything that reads the index back must use this exact string as the key.
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", pos);
        fragment.setArguments(args);

        return fragment;
    }

    public void actionSearch() {
        SearchFilterDialog dlg = new SearchFilterDialog(
            getActivity(), genderFilter, ageFilter);
            dlg.setOperationListener(new NewUserButtonListener(this));
            dlg.show();
    }

    /**
     * Clears the list and resets to page 1 at once. If a request is out, only reloadPending is
     * set, and the next reply, whatever its filter, triggers the new request through
     * dropStaleReply. For example, a filter change during a pull-up drops that pull-up's reply and
     * then fetches page 1 under the new filter. With no request out, page 1 is requested right
     * away with a dialog.
     */
    public void loadData(int gender, int age) {
        this.genderFilter = gender;
        this.ageFilter = age;
        users.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        if (loading) {
            reloadPending = true;
            return;
        }
        requestUsers(true);
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Hands the touch event and the inner ListView to DragHelper, which decides whether the
        // list is being dragged.
        return dragHelper.isViewBeingDragged(event, listView);
    }
}
