package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Message;

/**
 * 发送消息回调
 */
public interface MessageSendCallback {

    /**
     * The success path passes code 0 with the message.
     */
    void onMessageSendSuccess(int code, final Message message);

    void onMessageSendError(int error);
}
