/*
 * Shows the list of groups page by page in a pull-to-refresh list and opens a group chat when a
 * row is tapped. Every request goes through fetchGroups, which sends page and pageSize to
 * GroupRequest with this fragment as the GroupListCallback. onGetGroupListSuccess and
 * onGetGroupListError clear loading, close the dialog and end the refresh animation. A non-empty
 * result is merged by updateList, which advances page and turns on pull-up only when more groups
 * may exist. onCreateView starts the first load from page 1 on every view build, a pull-down
 * restarts from page 1, and a pull-up asks for the page after the last one merged.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.GroupAdapter;
import com.zenrotec.tenwhapp.bean.Group;
import com.zenrotec.tenwhapp.network.GroupRequest;
import com.zenrotec.tenwhapp.callback.GroupListCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.ui.GroupChatActivity;
import com.zenrotec.tenwhapp.view.viewpageheader.helper.DragHelper;

import java.util.ArrayList;

/**
 * 
 * <p>
 * <b>讨论组的Fragment</b>
 * </p>
 * 
 */
public class GroupListFragment extends BaseViewPagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView>, GroupListCallback {
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    /**
     * Kept across view rebuilds: updateList creates it on the first result if it is not yet set,
     * and onCreateView reattaches it.
     */
    private GroupAdapter adapter;
    private Context context;
    private View emptyLayout;
    private View reloadButton;

    private DragHelper pageHeader = new DragHelper();

    /**
     * Never replaced, only cleared and refilled, so the adapter built on it in updateList keeps
     * seeing every change.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();
    /**
     * Next page to request, counting from 1. It is reset to 1 on pull-down, in loadData and when
     * the view is built, and advanced by one after each response that reaches updateList.
     */
    private int page = 1;
    /**
     * Page length sent with each request and used by updateList to judge whether another page may
     * exist.
     */
    private int pageSize = 20;
    private boolean loadMore = false; // 是否为加载更多
    /**
     * Set by fetchGroups and cleared by both callbacks while an activity is attached; while it is
     * true, the pull handlers do nothing.
     */
    private boolean loading = false; // 是否加载中

    /**
     * Example: a refresh returns 20 groups, so groups holds 20, page goes from 1 to 2, and 20 % 20
     * == 0 turns pull-up on. The next pull-up returns 7, which are appended to make 27, page
     * becomes 3, and 27 % 20 != 0 leaves only pull-down.
     */
    private void updateList(ArrayList<Group> results) {
        // 判断Activity Finish没有，如果finish了就不进行后续的操作了
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A null result changes neither the list nor page.
        if (results != null) {
            if (!loadMore) {
                groups.clear();
            }
            page++;
            groups.addAll(results);
        }

        if (adapter == null && groups != null) {
            adapter = new GroupAdapter(context, groups);
            listView.setAdapter(adapter);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 只有当返回数据等于pageSize的时候才进行加载更多的状态设置，因为这个时候才有可能还有数据
        if (groups.size() % pageSize == 0 && (results == null || !results.isEmpty())) {
            pullRefreshList.setMode(Mode.BOTH);
        } else {
            // 隐藏加载更多提示
            pullRefreshList.setMode(Mode.PULL_FROM_START);
        }
    }

    // 访问服务器获取讨论组列表数据
    private void fetchGroups(boolean isShowDialog) {
        // Set before the request goes out, so a pull that arrives while it is pending is ignored.
        loading = true;
        if (isShowDialog) {
            this.showProgressDialog(true);
        }
        // The request uses the current page, so callers set page first: 1 for a refresh, or the
        // value left by the last updateList for a load-more.
        GroupRequest.getInstance().getGroupList(page, pageSize, this);
    }

    /**
     * Stores the index under the literal key "BaseFragment.BUNDLE_FRAGMENT_INDEX"; nothing in this
     * class reads it back.
     */
    public static GroupListFragment newInstance(int position) {
        GroupListFragment fragment = new GroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Lets the page header decide from the touch event and the inner ListView whether a drag
        // is under way.
        return pageHeader.isViewBeingDragged(event, listView);
    }

    /**
     * Clears the list at once, so the empty adapter is shown while page 1 is fetched with the
     * dialog. loadMore is not reset, but because the list is already empty, appending and
     * replacing give the same result.
     */
    public void loadData(int index, int index2) {
        this.groups.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        fetchGroups(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nocontent_reload:
            // Reload resets neither page nor loadMore and does not check loading first.
            fetchGroups(true);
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
        View root = inflater.inflate(R.layout.fragment_grouplist, container, false);

        pullRefreshList = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setOnLastItemVisibleListener(this);

        // 下拉刷新和上拉加载
        pullRefreshList.setMode(Mode.BOTH);

        // 加载中提示修改
        // 下拉刷新
        pullRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        pullRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release_label));
        pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh));
        // 上拉更多
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_more));

        // The click listener and any adapter go on the inner ListView returned by
        // getRefreshableView.
        listView = pullRefreshList.getRefreshableView();
        listView.setOnItemClickListener(this);
        // A rebuilt view shows the adapter that already holds the loaded groups.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        emptyLayout = root.findViewById(R.id.nocontent_layout);
        reloadButton = root.findViewById(R.id.nocontent_reload);
        reloadButton.setOnClickListener(this);

        TextView titleView = (TextView) root.findViewById(R.id.titlebar_name);
        // The title is set only if the layout holds a titlebar_name view.
        if (null != titleView)
            titleView.setText(getString(R.string.app_group));
        
        // The first fetch starts while the view is built, so it repeats each time the view is
        // recreated, from page 1 as a pull-down does.
        page = 1;
        loadMore = false;
        fetchGroups(true);

        return root;
    }

    @Override
    public void onGetGroupListError(int errorCode) {
        // A callback that arrives with no attached activity is ignored, which also leaves loading
        // true.
        if (getActivity() != null) {
            loading = false;
            dismissProgressDialog();
            // Ends the refresh animation whether the request came from a pull gesture or not.
            pullRefreshList.onRefreshComplete();
            // 访问异常
            ToastUtil.show(BaseApplication.getInstance(), getString(R.string.data_load_failed));
            // On failure, the groups already shown stay; the empty layout with its reload button
            // appears only when none are held.
            if (groups.size() <= 0) {
                pullRefreshList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            } else {
                pullRefreshList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetGroupListSuccess(int code, ArrayList<Group> list) {
        if (getActivity() != null) {
            loading = false;
            dismissProgressDialog();
            pullRefreshList.onRefreshComplete();
            // An empty page never reaches updateList, so page and the pull mode stay as they were,
            // and an empty first load shows the empty layout.
            if (list != null && !list.isEmpty()) {
                updateList(list);
            }
            if (groups.size() <= 0) {
                pullRefreshList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                pullRefreshList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 holds no group, so row position opens groups.get(position - 1).
        if (position > 0) {
            Group group = groups.get(position - 1);
            if (group == null) {
                return;
            }
            // GroupChatActivity builds the intent carrying this group, and it is started from the
            // activity saved in onCreateView.
            Intent intent = GroupChatActivity.getIntent(context, group);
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
        if (loading) {
            return;
        }
        // A refresh starts again from page 1 and replaces the list when the answer arrives.
        page = 1;
        loadMore = false;
        fetchGroups(false);
    }

    // 当上拉加载更多时触发
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (loading) {
            return;
        }
        // page already points past the last merged page, so this request gets the next one and
        // updateList appends it.
        loadMore = true;
        fetchGroups(false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
