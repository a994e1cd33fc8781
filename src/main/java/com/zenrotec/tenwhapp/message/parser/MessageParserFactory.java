/*
 * Synchronized, lazily built singleton holding a fixed type-to-parser map. Only type "0" is
 * registered, so every other type yields null and getRecentMessage skips those rows.
 */
package com.zenrotec.tenwhapp.message.parser;

import java.util.HashMap;

/**
 * 消息类型 -> 解析器，没有解析器的类型返回null；
 */
public class MessageParserFactory {
    private static MessageParserFactory factory;
    private HashMap<String, MessageParser> parsers = new HashMap<String, MessageParser>();

    private MessageParserFactory() {
        parsers.put("0", new UserMessageParser());
    }

    public static synchronized MessageParserFactory getFactory() {
        if (factory == null) {
            factory = new MessageParserFactory();
        }
        return factory;
    }

    public MessageParser getMessageParser(String type) {
        return parsers.get(type);
    }
}
