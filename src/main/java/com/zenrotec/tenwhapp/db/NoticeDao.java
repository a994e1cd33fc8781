/*
 * Shares one NoticeDao, made lazily by getManager, and runs parameterized SQL on T_ICHAT_NOTICE
 * through the inherited dao. Status "1" is written when types are marked read, and "0" is matched
 * for unread counts and new-notice queries. destroy closes the shared instance and clears it, so
 * the next getManager call builds a new one.
 */
package com.zenrotec.tenwhapp.db;

import android.text.TextUtils;

import com.zenrotec.tenwhapp.bean.Notice;

import java.util.Collections;
import java.util.List;

public class NoticeDao extends BaseDao<Notice> {

	/**
	 * Set by getManager on its first call and reset to null by destroy.
	 */
	static NoticeDao instance = null;

	public static void destroy() {
		if (instance != null) {
			instance.close();
		}
		instance = null;
	}

	public static NoticeDao getManager() {
		if (instance == null) {
			instance = new NoticeDao();
		}
		return instance;
	}

	private NoticeDao() {
		super(Notice.class);
	}

	/**
	 * 将指定类型的通知批量标记为已读
	 *
	 * @param types
	 */
	public void batchReadNotice(String[] types) {
		// One placeholder is built per type: types {"801","802"} give "type in(?,?)" with args
		// {"1","801","802"}.
		String sql = "update T_ICHAT_NOTICE set status = ? where type in("
				+ TextUtils.join(",", Collections.nCopies(types.length, "?")) + ") ";
		// 第一个参数为状态，其余为类型
		String[] args = new String[types.length + 1];
		args[0] = "1";
		System.arraycopy(types, 0, args, 1, types.length);
		dao.execute(sql, args);
	}

	public int countNotice(String[] types) {
		String sql = "SELECT count(gid)  FROM T_ICHAT_NOTICE where type in("
				+ TextUtils.join(",", Collections.nCopies(types.length, "?")) + ") and status =? ";
		// 先是类型，最后为状态
		String[] args = new String[types.length + 1];
		System.arraycopy(types, 0, args, 0, types.length);
		// Status goes last to match the placeholder that follows the list: {"801"} gives args
		// {"801","0"}.
		args[types.length] = "0";
		return dao.count(sql, args);
	}

	/**
	 * 查询new 未读的通知
	 * 
	 * @param limit
	 *            返回的最大条数
	 */
	public List<Notice> queryCircleNewNotice(int limit) {
		// LIMIT 0,? skips no rows and returns at most limit rows; status "0".
		return dao.queryList(
				"SELECT * FROM T_ICHAT_NOTICE where  (type = ? or  type = ?)"
						+ " and status = ?  order by createTime desc LIMIT 0,?",
				new String[] { "801", "802", "0", limit + "" });
	}

	/**
	 * 全部通知
	 */
	public List<Notice> queryCircleNotice() {
		// Returns types 801 and 802 whatever their status, with the newest createTime first.
		return dao
				.queryList(
						"SELECT * FROM T_ICHAT_NOTICE where  (type = ? or  type = ?) "
								+ " order by createTime desc",
						new String[] { "801", "802" });
	}

	/*
	 * 保存通告消息
	 */
	public void saveNotice(Notice notice) {
		dao.insert(notice);
	}

}
