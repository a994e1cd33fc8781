/*
 * A FromMessageView for file messages: initMessage passes the message to fileView and makes
 * fileView the content view's click listener, ignoring currentUser and friend.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;

public class FromMessageFileView extends FromMessageView {
    public FromMessageFileView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initMessage(Message message, User currentUser, Friend friend) {
        this.fileView.initView(message);
        this.contentView.setOnClickListener(this.fileView);
    }
}
