/*
 * Shows one user's moments in pages, using the "user" extra or, if there is none, the current
 * user. Pages are requested with the page counter and StorageConfig.momentPageSize, and the answer
 * goes to whatever getListCallback returns. A subclass can change that callback, as
 * MyCircleHomeActivity does. A receiver registered for the lifetime of the activity removes
 * moments deleted on the detail screen from the articles list that the adapter shows.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ArticleAdapter;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.network.MomentManager;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.view.MyCircleLoadMoreListView;
import com.zenrotec.tenwhapp.view.OnShowNextPageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个用户的动态（"user"，缺省为当前用户），每页StorageConfig.momentPageSize条，点列表底部加载下一页
 */
public class UCircleHomeActivity extends BaseActivity implements OnShowNextPageListener, AdapterView.OnItemClickListener {
    MyCircleLoadMoreListView listView;
    /**
     * Pages start at 1 and only ever move forward through onShowNextPage.
     */
    int page = 1;
    List<Article> articles = new ArrayList<Article>();
    ArticleAdapter adapter;
    User user;

    /** drops a moment deleted on its detail screen, as the feeds do */
    BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // remove matches by Article.equals against the deserialized extra, so the adapter is
            // only refreshed when a matching article was actually in the list.
            if (articles.remove(intent.getSerializableExtra("article"))) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * This is a hook for subclasses; the default sends pages to UCircleListCallback.
     */
    MomentListCallback getListCallback() {
        return new UCircleListCallback(this);
    }

    void loadArticles() {
        setProgressBarIndeterminateVisibility(true);
        // The page number and page size are both sent as strings; for example, page 2 with a size
        // of 10 is sent as "2" and "10".
        MomentManager.getInstance().getMyMomentList(user.account, page + "", StorageConfig.momentPageSize + "", getListCallback());
    }

    @Override
    protected void initAccount() {
        // loadArticles reads user, so initView must have set it before this runs.
        loadArticles();
    }

    @Override
    protected void initView() {
        user = (User) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = BaseApplication.getInstance().getCurrentUser();
        }
        setupActionBar(getString(R.string.app_main_moment));
        listView = (MyCircleLoadMoreListView) findViewById(R.id.moment_circle_list);
        adapter = new ArticleAdapter(this, articles);
        listView.setAdapter(adapter);
        listView.setOnShowNextPageListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_circle_home);
        initLayout();
        IntentFilter filter = new IntentFilter("com.farsunset.cim.DELETE_ARTICLE");
        // From API 33 on, a receiver for app broadcasts must say whether it is exported;
        // NOT_EXPORTED only takes broadcasts from inside the app, which fits the package-limited
        // sender in ArticleDetailedActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deleteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deleteReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; registering and unregistering in other
        // callbacks would leak the receiver or unregister it twice.
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    @Override
    public void onShowNextPage() {
        // The counter is moved forward before the request, so the callback gets the next page; for
        // example, after page 1 the request asks for page 2.
        page++;
        loadArticles();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the load-more footer sits after the last article
        if (position < articles.size()) {
            Intent intent = new Intent(this, ArticleDetailedActivity.class);
            intent.putExtra("article", articles.get(position));
            startActivity(intent);
        }
    }
}
