/*
 * Hosts CommentReceivedFragment in the shared activity_newuser layout, and marks the stored
 * comment notices as read when the account is set up, so the unread badge clears.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.os.Bundle;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.db.NoticeDao;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.ui.fragment.CommentReceivedFragment;

/**
 * 我收到的评论：承载CommentReceivedFragment，打开时把评论通知(801/802)标记为已读
 */
public class CommentReceivedActivity extends BaseActivity {
    private CommentReceivedFragment commentFragment;

    @Override
    protected void initAccount() {
        // MomentFragment counts the unread "801"/"802" notices for its badge.
        NoticeDao.getManager().batchReadNotice(new String[]{"801", "802"});
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.moment_title_comment_me));
        commentFragment = new CommentReceivedFragment();
        // commitAllowingStateLoss lets the fragment be added even after the activity state has
        // been saved; in that case the add may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content, commentFragment).show(commentFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newuser);
        initLayout();
    }
}
