/*
 * MessageDao.getRecentMessage looks one up per row through MessageParserFactory and calls both
 * methods to build a ChatItem.
 */
package com.zenrotec.tenwhapp.message.parser;

import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.MessageItemSource;

/**
 * 按消息类型解析本地消息：它属于哪个会话对象，以及在会话列表中的一行预览文字；
 */
public interface MessageParser {

    MessageItemSource decodeMessageSource(Message message);

    String decodeContentToString(Message message);
}
