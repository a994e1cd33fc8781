/*
 * Lazily created single store for Article rows, with the same getManager and destroy lifecycle as
 * the other stores. Comment lists travel as JSON: save writes commentList into the comment text
 * and queryArticle parses it back.
 */
package com.zenrotec.tenwhapp.db;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.bean.Article;

import java.util.List;

/**
 * 朋友圈文章，评论列表以JSON存在comment列
 */
public class DataStore extends BaseDao<Article> {

	static DataStore instance = null;

	public static void destroy() {
		if (instance != null) {
			instance.close();
		}
		instance = null;
	}

	public static DataStore getManager() {
		if (instance == null) {
			instance = new DataStore();
		}
		return instance;
	}

	private DataStore() {
		super(Article.class);
	}

	/**
	 * Saves one article at a time, each with its own delete and insert.
	 */
	public void save(List<Article> list) {
		for (Article article : list) {
			save(article);
		}
	}

	/**
	 * 同一gid的文章再次保存时替换旧的
	 */
	public void save(Article article) {
		// A null commentList leaves comment as it was, so any JSON already there is stored
		// unchanged.
		if (article.commentList != null) {
			article.comment = JSON.toJSONString(article.commentList);
		}
		// Deleting by gid first makes a save replace every earlier row with that gid.
		dao.execute("delete from t_ichat_article where gid = ?", new String[] { article.gid });
		dao.insert(article);
	}

	/**
	 * 不存在时返回null
	 */
	public Article queryArticle(String gid) {
		List<Article> list = dao.queryList("SELECT * FROM t_ichat_article where gid = ?", new String[] { gid });
		if (list.isEmpty()) {
			return null;
		}
		// Only the first row is used; rows written through save leave at most one per gid.
		Article article = list.get(0);
		if (article.comment != null) {
			article.commentList = JSON.parseObject(article.comment, new CommentListReference(this));
		}
		return article;
	}
}
