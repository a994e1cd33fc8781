/*
 * Orders messages by the natural order of createTime. A null createTime on the first message
 * throws NullPointerException.
 */
package com.zenrotec.tenwhapp.util;

import com.zenrotec.tenwhapp.bean.Message;

import java.util.Comparator;

public class MessageTimeComparator implements Comparator<Message> {

    @Override
    public int compare(Message o1, Message o2) {
        return o1.createTime.compareTo(o2.createTime);
    }

}
