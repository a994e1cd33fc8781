/*
 * Shows one of three user lists in a pull-to-refresh list, picked by the position argument given
 * to newInstance: 0 asks FriendRequest for getFollowList, 1 for getFollowedList and 2 for
 * getFriendList, each for the current user's account. onCreateView reads the argument, wires the
 * reload button and the list, and binds a FriendAdapter to userList. onStart then starts the first
 * load once, by showing the refresh header and calling onPullDownToRefresh. Requests go out
 * through fetchFriends with the callback built from this fragment, and updateList merges a result
 * into userList and switches between the list and the empty layout. While loading is true, both
 * pull handlers ignore gestures.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.FriendAdapter;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.network.FriendRequest;
import com.zenrotec.tenwhapp.callback.FriendListCallback;
import com.zenrotec.tenwhapp.ui.ProfileActivity;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * <b>好友列表的Fragment</b>
 * </p>
 * 
 */
public class FriendsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView pullRefreshList;
    private ListView listView;
    private FriendAdapter adapter;
    private Context context;
    private View emptyLayout;
    private View reloadButton;

    /**
     * Which of the three lists this fragment shows, read from the arguments in onCreateView; any
     * value other than 0, 1 or 2 makes fetchFriends send no request at all.
     */
    private int position;

    /**
     * updateList only clears and refills this list in place and never assigns a new one, so the
     * list handed to FriendAdapter in onCreateView stays the one that is changed.
     */
    private ArrayList<User> userList = new ArrayList<User>();
    private int pageSize = 20;
    /**
     * Chooses in updateList whether a result replaces userList (false, set on pull-down) or is
     * appended to it (true, set on pull-up); the reload button leaves it as it was.
     */
    private boolean loadMore = false; // 是否为加载更多
    boolean loading = false; // 是否加载中
    private boolean started = false; // 是否已经开始加载

    /**
     * Passed to every FriendRequest call in fetchFriends; it is built with a reference to this
     * fragment.
     */
    private FriendListCallback callback = new FriendListListener(this);

    /**
     * A null or empty result never clears the list, even on a refresh: with 5 users shown and an
     * empty result, the 5 stay and the list remains visible. The adapter is notified only for a
     * non-null result, so a null result changes nothing but the visibility switch.
     */
    void updateList(List<User> list) {
        // 判断Activity Finish没有，如果finish了就不进行后续的操作了
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            if (!loadMore) {
                userList.clear();
            }
            userList.addAll(list);
        }

        if (userList.size() <= 0) {
            pullRefreshList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            pullRefreshList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        if (adapter != null && list != null) {
            adapter.notifyDataSetChanged();
        }

    }

    // 访问服务器获取好友列表数据
    private void fetchFriends(boolean isShowDialog) {
        // Set before the request is sent, so a pull gesture arriving meanwhile is dropped by
        // onPullDownToRefresh and onPullUpToRefresh.
        loading = true;
        if (isShowDialog) {
            this.showProgressDialog(true);
        }

        // Each case passes the current user's account and the shared callback; loadMore is not
        // sent with the request, so it matters only when updateList merges the answer.
        switch (position) {
        case 0:
            FriendRequest.getInstance().getFollowList(BaseApplication.getInstance().currentUser.account, callback);
            break;
        case 1:
            FriendRequest.getInstance().getFollowedList(BaseApplication.getInstance().currentUser.account, callback);
            break;
        case 2:
            FriendRequest.getInstance().getFriendList(BaseApplication.getInstance().currentUser.account, callback);
            break;

        default:
            break;
        }
    }


    /**
     * Stores the list index under "position"; onCreateView reads it through getArguments(), so the
     * fragment must be built here or be given the same argument.
     */
    public static FriendsFragment newInstance(int position) {
        FriendsFragment fragment = new FriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nocontent_reload:
            // Reload shows the progress dialog and, unlike the pull handlers, does not check
            // loading first.
            fetchFriends(true);
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflate layout
        View root = inflater.inflate(R.layout.fragment_friendlist, container, false);
        position = getArguments().getInt("position");

        emptyLayout = root.findViewById(R.id.nocontent_layout);
        reloadButton = root.findViewById(R.id.nocontent_reload);
        reloadButton.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) root.findViewById(R.id.friendlist);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setOnLastItemVisibleListener(this);

        // 下拉加载
        pullRefreshList.setMode(Mode.PULL_FROM_START);

        // 加载中提示修改
        // 下拉刷新
        pullRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        pullRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release_label));
        pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh));
        // 上拉更多
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_more));

        // getRefreshableView returns the inner ListView; the click listener and the adapter go on
        // it, not on the pull-to-refresh wrapper.
        listView = pullRefreshList.getRefreshableView();
        listView.setOnItemClickListener(this);

        adapter = new FriendAdapter(context, userList);
        listView.setAdapter(adapter);

        return root;
    }

    /**
     * The parameter position shadows the field of the same name; here it is the tapped row index,
     * not the list index read from the arguments.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 holds no user, so row position shows userList.get(position - 1).
        if (position > 0) {
            User user = userList.get(position - 1);
            if (user == null) {
                return;
            }
            // ProfileActivity builds the intent for the tapped user, and it is started from the
            // activity saved in onCreateView.
            Intent intent = ProfileActivity.getIntent(context, user);
            context.startActivity(intent);
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 当下拉刷新时触发
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a request is pending the gesture is dropped and loadMore keeps its previous value.
        if (loading) {
            return;
        }
        loadMore = false;
        fetchFriends(false);
    }

    // 当上拉加载更多时触发
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (loading) {
            return;
        }
        // Marks the next result to be appended after the users already shown.
        loadMore = true;
        fetchFriends(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // setRefreshing() shows the header (pull-to-refresh 2.1.1 fires no listener there), and the
        // first load runs through onPullDownToRefresh. The started flag keeps later onStart calls
        // from repeating it.
        if (!started) {
            pullRefreshList.setRefreshing();
            onPullDownToRefresh(pullRefreshList);
            // Set only after the first fetch has started; it is not written to outState, so a
            // newly created instance of the fragment loads again.
            started = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
