/*
 * Sorts chats newest first by comparing the second item's last message createTime with the
 * first's.
 */
package com.zenrotec.tenwhapp.util;

import com.zenrotec.tenwhapp.bean.ChatItem;

import java.util.Comparator;

/**
 * 最近的会话排在前面，按最后一条消息的createTime倒序；
 */
public class ChatItemComparator implements Comparator<ChatItem> {

    @Override
    public int compare(ChatItem o1, ChatItem o2) {
        return o2.message.createTime.compareTo(o1.message.createTime);
    }
}
