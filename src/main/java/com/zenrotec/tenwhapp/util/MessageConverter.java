/*
 * Copies every field of a pushed message into the local Message type, one to one, and marks it
 * unread.
 */
package com.zenrotec.tenwhapp.util;

import com.zenrotec.tenwhapp.bean.Message;

/**
 * 把推送收到的消息转换为本地的Message，新收到的消息状态为"0"（未读）；
 */
public class MessageConverter {

    public static Message transform(com.zenrotec.tenwhapp.cim.nio.mutual.Message source) {
        Message message = new Message();
        message.gid = source.getGid();
        message.type = source.getType();
        message.content = source.getContent();
        message.sender = source.getSender();
        message.senderIcon = source.getSenderIcon();
        message.receiver = source.getReceiver();
        message.receiverIcon = source.getReceiverIcon();
        message.file = source.getFile();
        message.fileType = source.getFileType();
        message.createTime = source.getCreateTime();
        // The status is not taken from the source; every converted message starts as "0".
        message.status = "0";
        return message;
    }
}
