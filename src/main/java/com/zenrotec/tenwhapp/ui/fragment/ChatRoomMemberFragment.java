/*
 * Shows the members of the group whose id arrives in the groupId argument, loaded through
 * GroupRequest with this fragment as the callback. A request starts from the first onStart, a pull
 * gesture, the reload button in the empty layout, or loadData. The loading flag blocks pull
 * requests while one is pending, and both callbacks clear it. Results go into members, the list
 * the FriendAdapter was built with, and updateMemberList then switches between the list and the
 * empty layout.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.zenrotec.tenwhapp.network.GroupRequest;
import com.zenrotec.tenwhapp.callback.GroupMemberListCallback;
import com.zenrotec.tenwhapp.ui.ProfileActivity;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表
 * 
 * 
 */
public class ChatRoomMemberFragment extends BaseFragment implements OnClickListener, OnItemClickListener,
		OnLastItemVisibleListener, OnRefreshListener2<ListView>,GroupMemberListCallback {

	private Context context;

	private FriendAdapter adapter;

	/**
	 * The adapter holds this same list, so it is changed in place and never reassigned.
	 */
	private ArrayList<User> members = new ArrayList<User>();

	private PullToRefreshListView pullRefreshListView;

	private ListView listView;
	private View emptyLayout;

	private String groupId;
	private View reloadView;
	/**
	 * False replaces the shown members with the next result; true, set by a pull-up, adds the
	 * result after them.
	 */
	private boolean appendMode = false;
	private boolean loading = false;
	/**
	 * Limits the automatic load to the first onStart, so starting the fragment again later does
	 * not reload.
	 */
	private boolean initialRefreshDone = false;

	private void updateMemberList(List<User> data) {
		// A null or empty result leaves members unchanged, so a failed request keeps the old list.
		// Otherwise, with 5 members shown, a result of 3 leaves 3 when appendMode is false and 8
		// when it is true.
		if (data != null && !data.isEmpty()) {
			if (!appendMode) {
				members.clear();
			}
			members.addAll(data);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// With no members at all, the empty layout with its reload button takes the list's place.
		if (members.size() <= 0) {
			pullRefreshListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			pullRefreshListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}
	                                  
	private void requestMembers(boolean isShowDialog) {
		// Set before the request so that pulls during the wait are ignored until a callback clears
		// it.
		loading=true;
		if(isShowDialog)showProgressDialog(true);
		GroupRequest.getInstance().getGroupMemberList(groupId,this);
	}

	public void loadData(int pageIndex, int size) {
		// Clearing first means a failed request ends on the empty layout instead of the old
		// members.
		members.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestMembers(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nocontent_reload:
			requestMembers(true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_userlist, container,
				false);
		pullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// getArguments must be non-null and carry groupId; it is read here, before the first
		// request is sent from onStart.
		groupId = getArguments().getString("groupId");
		pullRefreshListView.setOnRefreshListener(this);
		pullRefreshListView.setOnLastItemVisibleListener(this);
		// Only pull-down is enabled, so onPullUpToRefresh runs only if the mode is changed
		// elsewhere.
		pullRefreshListView.setMode(Mode.PULL_FROM_START);
		pullRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("");
		pullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getString(R.string.pull_down_release_label));
		pullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pull_down_refresh));
		pullRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("");
		pullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.pull_up_release_label));
		pullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_up_more));

		emptyLayout = rootView.findViewById(R.id.nocontent_layout);
		reloadView = rootView.findViewById(R.id.nocontent_reload);
		reloadView.setOnClickListener(this);
		listView = pullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		adapter = new FriendAdapter(context, members);
		listView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onGetGroupMemberListError(int errorCode) {
		// Callbacks can arrive after the fragment is detached; the check keeps getString and the
		// view updates from running then.
		if(getActivity()!=null){
			loading=false;
			dismissProgressDialog();
			pullRefreshListView.onRefreshComplete();
			updateMemberList(null);
			ToastUtil.show(BaseApplication.getInstance(), getString(R.string.data_load_failed));
		}
	}

	@Override
	public void onGetGroupMemberListSuccess(int resultCode, ArrayList<User> list) {
		if(getActivity()!=null){
			loading=false;
			dismissProgressDialog();
			pullRefreshListView.onRefreshComplete();
			updateMemberList(list);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one against members: position 0 is ignored, and position 3
		// opens the profile of members.get(2).
		if (position > 0) {
			User user = members.get(position - 1);
			if (user != null) {
				Intent intent = ProfileActivity.getIntent(context, user);
				context.startActivity(intent);

			}
		}
	}

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			appendMode=false;
			requestMembers(false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			appendMode=true;
			requestMembers(false);
		}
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
		if (!initialRefreshDone) {
			pullRefreshListView.setRefreshing();
			// pull-to-refresh 2.1.1 only shows the header here; it calls the listener on touch release
			onPullDownToRefresh(pullRefreshListView);
			initialRefreshDone = true;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
