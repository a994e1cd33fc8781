/*
 * Shows one tab of a paged article list, chosen by the position argument. Tab 0 calls
 * getLatestMomentList, tab 1 calls getHitMomentList, and tab 2 calls getFriendMomentList with the
 * user's account, each asking for 16 items per page. Pull-down resets to page 1 and pull-up asks
 * for the next page. Replies go to loadListener, a MomentListResultHandler built with this
 * fragment, and the loading flag stops a second request while one is pending. Event-bus events
 * update an article's comments or restart the first tab, and a receiver removes deleted articles.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.zenrotec.tenwhapp.adapter.ArticleAdapter2;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.event.ArticleHolder;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.event.MomentRefreshEvent;
import com.zenrotec.tenwhapp.network.MomentManager;
import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.ui.moment.ArticleDetailedActivity;

import java.util.ArrayList;
import java.util.List;

public class MomentSubFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    PullToRefreshListView listView;
    /**
     * Rows shown by articleAdapter. They are edited in place here, by the delete receiver and by
     * the event handlers.
     */
    List<Article> articles = new ArrayList<Article>();

    ArticleAdapter2 articleAdapter;
    /**
     * Pages are numbered from 1. It is reset to 1 on pull-down and incremented before the request
     * on pull-up; a pull-up that fails or brings nothing steps it back.
     */
    int page = 1;

    /**
     * Set in requestArticles. Both pull handlers do nothing while it is true, so it must be
     * cleared when a reply arrives or paging stops.
     */
    boolean loading = false;

    /**
     * Read from the position argument in onCreate. It selects the list source and decides whether
     * MomentRefreshEvent applies.
     */
    private int tabPosition;
    /**
     * Makes onStart start a refresh only the first time, not each time the screen returns.
     */
    private boolean firstLoaded = false;

    /**
     * The activity captured in onCreate. The receiver is registered and unregistered on this same
     * context.
     */
    private Context context = null;
    private DeleteArticleReceiver deleteReceiver;

    private View emptyLayout = null;

    private void startRefresh() {
        listView.setRefreshing();
        // pull-to-refresh 2.1.1 only shows the header here; it calls the listener on touch release
        onPullDownToRefresh(listView);
    }

    /**
     * Used by the empty layout's reload button. It requests the current page again rather than
     * resetting to page 1.
     */
    private void reload(boolean showProgressbar) {
        if (showProgressbar) showProgressDialog(true);
        requestArticles();
    }

    /**
     * One callback object per fragment, passed to every request.
     */
    private MomentListCallback loadListener = new MomentListResultHandler(this);

    private void requestArticles() {
        loading = true;

        String myid = BaseApplication.getInstance().currentUser.account;
        switch (tabPosition) {
            case 0:
                // Page and page size are sent as strings. The size 16 must match the 16 that
                // updateListState checks.
                MomentManager.getInstance().getLatestMomentList(page + "", "16", loadListener);
                break;

            case 1:
                MomentManager.getInstance().getHitMomentList(page + "", "16", loadListener);
                break;

            case 2:
                MomentManager.getInstance().getFriendMomentList(myid, page + "", "16", loadListener);
                break;
        }
    }

    /**
     * Returns early when the fragment is detached. Pull-up stays on only while the row count is a
     * whole multiple of 16; otherwise only pull-down is left. The empty layout replaces the list
     * when there are no rows.
     */
    final void updateListState() {
        if (getActivity() == null) {
            return;
        }

        //结束loadmore
        if (articles.size() % 16 == 0) {
            // For example, 32 rows keep pull-up on and 35 rows turn it off. Zero is also a
            // multiple of 16, so an empty list keeps both directions.
            listView.setMode(Mode.BOTH);
        } else {
            listView.setMode(Mode.PULL_FROM_START);
        }

        if (articles.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }


    }

    /**
     * The position stored here is read back in onCreate as tabPosition.
     */
    public static MomentSubFragment newInstance(int position) {
        MomentSubFragment f = new MomentSubFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned article is placed at index 0. Other result codes leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Article article = (Article) data.getSerializableExtra("article");
            articles.add(0, article);
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nocontent_reload:
                reload(true);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle set by newInstance.
        tabPosition = getArguments().getInt("position");
        context = getActivity();


        // Registered for the fragment's whole life and unregistered in onDestroy, so events still
        // arrive while the view is off screen.
        EventBusHelper.register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_trend_circle, container, false);


        listView = (PullToRefreshListView) v.findViewById(R.id.circleListView);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);

        //初始状态
        listView.setMode(Mode.BOTH);

        //下拉
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_down_release_label));
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh));

        //上拉
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_more));

        //无内容时显示的view
        emptyLayout = v.findViewById(R.id.nocontent_layout);
        v.findViewById(R.id.nocontent_reload).setOnClickListener(this);

        // The adapter is built over the articles list that the rest of the class edits.
        articleAdapter = new ArticleAdapter2(getActivity(), articles);
        listView.setAdapter(articleAdapter);

        // One receiver for the fragment's life: a recreated view keeps it, onDestroy unregisters it.
        if (deleteReceiver == null) {
            deleteReceiver = new DeleteArticleReceiver(this);

            try {
                // From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts
                // to this receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(deleteReceiver, deleteReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(deleteReceiver, deleteReceiver.getIntentFilter());
                }
            } catch (Exception e) {
                // A registration error is only logged. The field is already set, so a recreated
                // view does not try again.
                e.printStackTrace();
            }
        }

        return v;
    }

    @Override
    public void onDestroy() {

        EventBusHelper.unregister(this);

        super.onDestroy();

        try {
            // An unregister error, such as the one thrown when registration had failed, is logged
            // and swallowed.
            context.unregisterReceiver(deleteReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the comment list from the updated article onto the listed article with the same gid.
     * Only the first match changes, and the list is redrawn only if a match was found.
     */
    public void onEventMainThread(ArticleHolder holder) {
        if (holder == null || holder.article == null || articles == null)
            return;

        boolean notify = false;
        for (int i = 0; i < articles.size(); i++) {
            Article article = articles.get(i);
            if (article != null && article.gid != null && article.gid.equals(holder.article.gid)) {
                article.commentList = holder.article.commentList;
                notify = true;
                break;
            } else
                continue;
        }
        if (notify && articleAdapter != null)
            articleAdapter.notifyDataSetChanged();

    }

    public void onEventMainThread(MomentRefreshEvent event) {
        if (tabPosition == 0) {    //只有最新tab才监听此事件

            // Shows the refresh header and requests page 1.
            if (event != null)
                startRefresh();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = new Intent(getActivity(), ArticleDetailedActivity.class);
        // Positions count one leading row before the articles, so position 1 opens articles[0] and
        // position 0 does nothing.
        if (index < 1) return;
        intent.putExtra("article", articles.get(index - 1));
        startActivity(intent);
    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // Ignored while a request is pending, so the page is reset only when a request is
            // actually sent.
            page = 1;
            requestArticles();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!loading) {
            // The page is raised before sending, for example from 2 to 3.
            page++;
            requestArticles();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start shows the refresh header and loads page 1.
        if (!firstLoaded) {
            startRefresh();
            firstLoaded = true;
        }
    }

    /**
     * Finds the deleted article through indexOf, which relies on Article.equals. An article that
     * is not listed leaves the rows unchanged.
     */
    public static class DeleteArticleReceiver extends BroadcastReceiver {
        final MomentSubFragment fragment;

        public DeleteArticleReceiver(MomentSubFragment fragment) {
            this.fragment = fragment;
        }

        public IntentFilter getIntentFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.farsunset.cim.DELETE_ARTICLE");
            return intentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Article article = (Article) intent.getSerializableExtra("article");
            if (fragment.articles.indexOf(article) >= 0) {
                fragment.articles.remove(fragment.articles.indexOf(article));
                fragment.articleAdapter.notifyDataSetChanged();
            }
        }
    }

}
