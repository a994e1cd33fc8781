/*
 * Picks the other party of a one-to-one chat, with that side's icon, by comparing the sender
 * against the logged-in account, and turns attachments into a fixed placeholder for the
 * conversation list.
 */
package com.zenrotec.tenwhapp.message.parser;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.MessageItemSource;

/**
 * 类型"0"，一对一聊天；会话对象是对方：我发出的消息取接收者，否则取发送者；
 */
public class UserMessageParser implements MessageParser {

    @Override
    public MessageItemSource decodeMessageSource(Message message) {
        Friend friend = new Friend();
        String me = BaseApplication.getInstance().currentUser.account;
        // Calling equals on the current account makes a null sender fall to the else branch, but a
        // logged-in user is required. With me "a", a sender of "a" and a receiver of "b" give
        // contact "b" with receiverIcon.
        if (me.equals(message.sender)) {
            friend.account = message.receiver;
            friend.icon = message.receiverIcon;
        } else {
            friend.account = message.sender;
            friend.icon = message.senderIcon;
        }
        return friend;
    }

    /**
     * fileType "1"图片、"2"语音、"3"文件显示为占位文字，其余为文字内容本身；
     */
    @Override
    public String decodeContentToString(Message message) {
        if ("1".equals(message.fileType)) {
            return "[Image]";
        }
        if ("2".equals(message.fileType)) {
            return "[Voice]";
        }
        if ("3".equals(message.fileType)) {
            return "[File]";
        }
        return message.content;
    }
}
