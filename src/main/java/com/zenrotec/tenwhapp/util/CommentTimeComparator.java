/*
 * Sorts comments oldest first by the natural order of their timestamp.
 */
package com.zenrotec.tenwhapp.util;

import com.zenrotec.tenwhapp.bean.Comment;

import java.util.Comparator;

/**
 * 评论按timestamp先后排列，早的在前；
 */
public class CommentTimeComparator implements Comparator<Comment> {

    @Override
    public int compare(Comment o1, Comment o2) {
        return o1.timestamp.compareTo(o2.timestamp);
    }
}
