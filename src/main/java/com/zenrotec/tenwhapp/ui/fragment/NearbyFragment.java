/*
 * Lists nearby users page by page in a pull-to-refresh list, with optional gender and age filters.
 * Pull-down resets to page 1 and replaces the list, while pull-up appends the next page. Both go
 * through requestUsers, and this fragment is itself the UserListCallback, so replies land in
 * onGetUserListSuccess or onGetUserListError and then in updateList. The loading flag stops a
 * second pull while one request is out. The first load runs once, from onStart, and loadData
 * restarts from page 1 with new filters.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.SearchFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnLastItemVisibleListener, OnRefreshListener2<ListView>, UserListCallback {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private FriendAdapter adapter;
    private Context context;

    private View noContentView;
    private View reloadView;

    private ArrayList<User> users = new ArrayList<User>();
    /**
     * Next page to request; it advances only when a reply brings users, so a failed or empty page
     * is asked for again.
     */
    private int page = 1;
    /**
     * Also the page-full test in updateList: a total that is a multiple of 10 keeps pull-up
     * available.
     */
    private int pageSize = 10;
    /**
     * Decides whether updateList clears the held users before adding a reply: false for pull-down,
     * true for pull-up.
     */
    private boolean loadingMore = false;
    private boolean loading = false;

    /**
     * requestUsers maps it as follows: 0 sends no sex, 1 sends "1" and 2 sends "0".
     * SearchFilterDialog is given it as the current value.
     */
    private int genderFilter = 0;
    /**
     * 0 sends no age range, and 1 to 3 send the bounds 0–25, 26–34 and 35–100; any other value
     * also sends none.
     */
    private int ageFilter = 0;

    /**
     * Lets onStart run the automatic first load once per fragment instance, not on each return to
     * the foreground.
     */
    private boolean initialRefreshed = false;

    public NearbyFragment() {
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
        View contentView = inflater.inflate(R.layout.fragment_userlist,
                container, false);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(this);
        // Both ends are enabled at first; updateList later narrows this to pull-down only when a
        // page comes back short or empty.
        refreshListView.setMode(Mode.BOTH);

        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release_label));
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh));

        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_more));

        noContentView = contentView.findViewById(R.id.nocontent_layout);
        reloadView = contentView.findViewById(R.id.nocontent_reload);
        reloadView.setOnClickListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        adapter = new FriendAdapter(context, users);
        listView.setAdapter(adapter);

        return contentView;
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
            // The header is shown by hand, and the page-1 load is started by calling
            // onPullDownToRefresh directly.
            refreshListView.setRefreshing();
            onPullDownToRefresh(refreshListView);
            initialRefreshed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nocontent_reload:
            requestUsers(true);
            break;
        }
    }

    /**
     * Merges a reply into users and decides what the list offers next. Only a non-empty reply
     * touches the data: page 1 replaces, a pull-up appends, and page goes up by one. Pull-up stays
     * on while the total is a multiple of pageSize, for example 10 or 20 users, and also after an
     * error (null); 15 users, or an empty reply, leaves only pull-down. With no users at all, the
     * list is swapped for the no-content view.
     */
    private void updateList(List<User> results) {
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

        if (users.size() <= 0) {
            refreshListView.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
        }
    }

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

        // Sends the current page and filters; the reply comes back to this fragment.
        UserRequest.getInstance().getUserList(page, sex, ageMin, ageMax, pageSize, this);
    }

    @Override
    public void onGetUserListSuccess(int resultCode, List<User> users) {
        // A reply after detach is ignored, since getString and the views need the activity.
        if(getActivity()==null)
        {
            return;
        }
        this.loading = false;
        dismissProgressDialog();
        refreshListView.onRefreshComplete();

        updateList(users);
    }

    @Override
    public void onGetUserListError(int errorCode) {
        if(getActivity()==null)
        {
            return;
        }
        this.loading = false;
        dismissProgressDialog();
        refreshListView.onRefreshComplete();

        // null keeps the held users and only refreshes the pull mode and visibility.
        updateList(null);
        ToastUtil.show(BaseApplication.getInstance(), getString(R.string.data_load_failed));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // Page 1 with loadingMore false makes updateList replace rather than append.
            page = 1;
            loadingMore = false;
            requestUsers(false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // page was already advanced by the last non-empty reply, so this asks for the
            // following page.
            loadingMore = true;
            requestUsers(false);
        }
    }

    @Override
    public void onLastItemVisible() {
    }


    /**
     * The dialog is given the current filter values, and its NearbyButtonListener receives this
     * fragment.
     */
    public void actionSearch() {
        SearchFilterDialog dlg = new SearchFilterDialog(
            getActivity(), genderFilter, ageFilter);
            dlg.setOperationListener(new NearbyButtonListener(this));
            dlg.show();
    }

    /**
     * The old users are cleared and the adapter told at once, before the first page under the new
     * filters is requested with a dialog.
     */
    public void loadData(int gender, int age) {
        this.genderFilter = gender;
        this.ageFilter = age;
        users.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        requestUsers(true);
    }

}
