/*
 * Event object carrying one Article in a public field that the sender sets.
 */
package com.zenrotec.tenwhapp.event;

import com.zenrotec.tenwhapp.bean.Article;

/**
 * 包含一篇文章的事件
 */
public class ArticleHolder {
    public Article article;
}
