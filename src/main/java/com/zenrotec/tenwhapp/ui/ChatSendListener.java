/*
 * Both outcomes only call notifyDataSetChanged, and the error code and returned message are
 * ignored, so any other reaction to a failure lives elsewhere. The callbacks have to arrive on the
 * main thread, as adapter changes require.
 */
package com.zenrotec.tenwhapp.ui;

import android.widget.BaseAdapter;

import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.callback.MessageSendCallback;

/**
 * 消息发送回调: MessageSender changes the shown message in place (server gid and time, status
 * "1" or "-3"), so the chat list is only redrawn.
 */
public class ChatSendListener implements MessageSendCallback {

    final BaseAdapter adapter;

    public ChatSendListener(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMessageSendSuccess(int error, Message message) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageSendError(int error) {
        adapter.notifyDataSetChanged();
    }
}
