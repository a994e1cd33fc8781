package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.Message;

/**
 * 发送消息回调
 */
public interface MessageSendCallback {

    /**
     * The success path still passes an int, named error, with the message.
     */
    void onMessageSendSuccess(int error, final Message message);

    void onMessageSendError(int error);
}
