/*
 * Shows the moment passed in the "article" intent extra as a header row above its comments, and
 * sends new comments or replies through MomentManager. A tap on a comment switches commentType and
 * the three parent fields into reply mode, and resetApiParams switches them back. Every send,
 * delete and report first shows the loading dialog and hands the request to a callback object
 * built with this activity. Those objects live in the same package, so they can reach the
 * package-private fields and helpers declared here, as ReportAction does with article.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ArticleAdapter2;
import com.zenrotec.tenwhapp.adapter.CommentAdapter;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.event.ArticleHolder;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.network.MomentManager;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.view.ReportDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态详情："article"为列表头，下面是它的评论；可评论、回复，删除自己的动态，举报别人的动态
 */
public class ArticleDetailedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The list shown below the header is this moment's own commentList, so a comment added to
     * comments also travels with the article that updateArticle posts and onArticleDeleted
     * broadcasts.
     */
    Article article;
    List<Comment> comments;
    CommentAdapter adapter;
    ListView listView;
    EditText commentInput;
    User currentUser;

    ArticleAdapter2 headerAdapter;
    View headerView;

    /**
     * "0" comments on the moment; "1" replies to the parent comment below.
     */
    String commentType = "0";
    String parentId;
    String parentAccount;
    String parentName;

    @Override
    protected void initAccount() {
        currentUser = BaseApplication.getInstance().getCurrentUser();
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.moment_title_detail));
        article = (Article) getIntent().getSerializableExtra("article");
        // A moment without comments gets an empty list, so comments can point at it and
        // CommentAdapter never receives null.
        if (article.commentList == null) {
            article.commentList = new ArrayList<Comment>();
        }
        comments = article.commentList;

        listView = (ListView) findViewById(R.id.moment_comment_list);
        // The header is made by asking ArticleAdapter2 for row 0 of a one-item list, so it looks
        // like a row of the feed.
        headerAdapter = new ArticleAdapter2(this, Collections.singletonList(article));
        headerView = headerAdapter.getView(0, null, listView);
        // With isSelectable set to false, taps on the header are not passed on as item clicks, so
        // onItemClick only sees comment rows.
        listView.addHeaderView(headerView, null, false);
        adapter = new CommentAdapter(this, comments);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        commentInput = (EditText) findViewById(R.id.moment_comment_input);
        findViewById(R.id.moment_comment_send).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_article_detailed);
        initLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_comment_send:
                // Text is trimmed, so blank or whitespace-only input sends nothing and shows no
                // loading dialog.
                String text = commentInput.getText().toString().trim();
                if (text.length() > 0) {
                    showLoadingDialog(true);
                    // In comment mode the three parent values are null; after a tap on a comment
                    // they hold that comment's gid, account and name.
                    MomentManager.getInstance().publishComment(article.gid, article.account, currentUser, commentType,
                            text, parentId, parentAccount, parentName, new CommentPublishCallback(this));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // a tap on a comment turns the next comment into a reply to it
        Comment comment = comments.get(position - listView.getHeaderViewsCount());
        commentType = "1";
        parentId = comment.gid;
        parentAccount = comment.account;
        // The comment content is a JSON object, and its "name" field becomes the name of the
        // person being replied to and is shown in the hint.
        parentName = JSON.parseObject(comment.content).getString("name");
        commentInput.setHint(getString(R.string.moment_reply_hint, parentName));
        // Focus moves to the input so the reply can be typed straight away; nothing is sent until
        // the send button is pressed.
        commentInput.requestFocus();
    }

    void resetCommentInput() {
        // Clearing the text and hiding the keyboard is separate from resetApiParams, so input can
        // be cleared while reply mode is kept.
        commentInput.setText(null);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    void resetApiParams() {
        // Returns to a plain comment on the moment, undoing what onItemClick set.
        commentType = "0";
        parentId = null;
        parentAccount = null;
        parentName = null;
        commentInput.setHint(R.string.moment_comment_hint);
    }

    /**
     * Redraws the header's comment count and hands the changed moment to the feeds (MomentSubFragment).
     */
    void updateArticle() {
        // Passing the existing headerView as the convertView makes the adapter rebind the header
        // already in the list instead of inflating a new view that the ListView would not show.
        headerAdapter.getView(0, headerView, listView);
        ArticleHolder holder = new ArticleHolder();
        holder.article = article;
        EventBusHelper.post(holder);
    }

    /**
     * Tells the feeds (MomentSubFragment.DeleteArticleReceiver) to drop the moment, then closes.
     */
    void onArticleDeleted() {
        Intent intent = new Intent("com.farsunset.cim.DELETE_ARTICLE");
        // The package limit keeps this broadcast inside the app, and UCircleHomeActivity listens
        // for the same action.
        intent.setPackage(getPackageName());
        intent.putExtra("article", article);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moment_article_detailed, menu);
        // With no current user, mine is false, so only the report item is shown.
        boolean mine = currentUser != null && currentUser.account.equals(article.account);
        menu.findItem(R.id.action_delete).setVisible(mine);
        menu.findItem(R.id.action_report).setVisible(!mine);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                showLoadingDialog(true);
                // The loading dialog stays up until MomentDeleteCallback handles the answer.
                MomentManager.getInstance().deleteMoment(article.gid, new MomentDeleteCallback(this));
                return true;
            case R.id.action_report:
                new ReportDialog(this, new ReportAction(this)).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
