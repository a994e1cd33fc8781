/*
 * Lists CommentMeBean entries fetched 16 per page through NotificationManager2 and opens a tapped
 * entry's article in ArticleDetailedActivity. Pull-down reloads page 1, and pull-up asks for the
 * next page. pageIndex, loading and comments are shared by the pull handlers, requestComments and
 * commentListener, the callback object built with this fragment; comments is also the list the
 * CommentMeAdapter shows. The first onStart triggers the initial load, and the reload button in
 * the empty layout requests the current page again with a dialog.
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
import com.zenrotec.tenwhapp.adapter.CommentMeAdapter;
import com.zenrotec.tenwhapp.bean.CommentMeBean;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.network.NotificationManager2;
import com.zenrotec.tenwhapp.callback.CommentMeListCallback;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.ui.moment.ArticleDetailedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的评论
 */
public class CommentReceivedFragment extends BaseFragment  implements  OnClickListener, OnItemClickListener,
OnLastItemVisibleListener, OnRefreshListener2<ListView> {
   
	private Context context;
    CommentMeAdapter adapter;
    PullToRefreshListView listView;
    List<CommentMeBean> comments = new ArrayList<CommentMeBean>();
    /**
     * Page to request next: 1 for a fresh load, raised by one on each pull-up.
     */
    int pageIndex = 1;
    boolean loading = false;
	private boolean initialRefreshDone = false;
	private View emptyLayout = null;
    /**
     * Created with the field, so one callback object serves every request this fragment makes.
     */
    private CommentMeListCallback commentListener = new CommentMeListener(this);

    /**
     * 启动界面后自动刷新
     */
    private void refreshOnStart(){
        // Shows the header and loads page 1 (pull-to-refresh 2.1.1 calls no listener here).
        listView.setRefreshing();
        onPullDownToRefresh(listView);
    }
    
    private void reloadComments(boolean isShowDialog) {
        if(isShowDialog)
        	showProgressDialog(true);
        requestComments();
	}
    
    private void requestComments(){
        loading = true;
        String account = BaseApplication.getInstance().currentUser.account;
        // This page size of 16 matches the 16 in updateListState, which uses it to tell a full
        // page from the last one.
        NotificationManager2.getInstance().getCommentMeList(pageIndex,16,commentListener);
    }

	final void updateListState() {
		if(getActivity()!=null){
			// A count that is not a multiple of 16 means the last page came back short, so pull-up
			// is turned off. For example, 20 comments allow only pull-down, while 32 allow both.
			// An empty list counts as a multiple, so it also allows both while the empty layout is
			// shown.
			if (comments.size() % 16 != 0) {
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				listView.setMode(Mode.BOTH);
			}
			if (comments.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nocontent_reload:
			reloadComments(true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_commentme, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.circleListView);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setMode(Mode.BOTH);
		
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release_label));
		listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh));

		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_more));
		emptyLayout = view.findViewById(R.id.nocontent_layout);
		view.findViewById(R.id.nocontent_reload).setOnClickListener(this);
		adapter = new CommentMeAdapter(getActivity(), comments);
		listView.setAdapter(adapter);
		return view;
	}
	@Override
	public void onDestroy(){
	    // Unregistered before super.onDestroy, which then dismisses the dialog and removes the CIM
	    // listener.
	    EventBusHelper.unregister(this);
		super.onDestroy();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommentMeBean comment = null;
		// Positions are shifted by one against comments; for position 0 or a row past the end,
		// comment stays null and nothing opens.
		if (position > 0 && position - 1 < comments.size()) {
			comment = comments.get(position-1);
		}
		if(comment!=null){
			Intent intent = new Intent(getActivity(),ArticleDetailedActivity.class);
			intent.putExtra("article",comment.article);
			startActivity(intent);
		}
	}

	@Override
	public void onLastItemVisible() {
	}

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // The page number rises before the request is sent; both pull handlers do nothing
            // while loading is true.
            pageIndex++;
            requestComments();
        }
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // Going back to page 1 makes the pull-down a full reload.
            pageIndex = 1;
            requestComments();
        }
    }

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 第一次启动时执行刷新以获取新的数据
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!initialRefreshDone) {
			refreshOnStart();
			initialRefreshDone = true;
		}
	}
}
