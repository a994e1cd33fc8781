/*
 * Lists the circle notices stored by NoticeDao and, on a tap, loads the moment that the notice
 * refers to. The notice content is parsed into a Comment, and its articleId is sent to
 * MomentManager.getMomentDetail. MomentDetailCallback gets the result while the loading dialog is
 * up.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.CommentMessageAdapter;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.bean.Notice;
import com.zenrotec.tenwhapp.db.NoticeDao;
import com.zenrotec.tenwhapp.network.MomentManager;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;

import java.util.List;

/**
 * 朋友圈消息：保存的评论通知(801/802)，点击后取回该动态并打开详情
 */
public class CircleMessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    List<Notice> notices;

    @Override
    protected void initAccount() {
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.moment_title_circle_message));
        // Notices are read once when the view is built. The adapter shows this same list, and the
        // list has no header, so the positions in onItemClick index it directly.
        notices = NoticeDao.getManager().queryCircleNotice();
        listView = (ListView) findViewById(R.id.moment_list);
        listView.setAdapter(new CommentMessageAdapter(this, notices));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_list);
        initLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The notice content is the Comment JSON; its articleId names the moment.
        Comment comment = JSON.parseObject(notices.get(position).content, Comment.class);
        showLoadingDialog(true);
        // The loading dialog shown above stays up until MomentDetailCallback handles the reply.
        MomentManager.getInstance().getMomentDetail(comment.articleId, new MomentDetailCallback(this));
    }
}
