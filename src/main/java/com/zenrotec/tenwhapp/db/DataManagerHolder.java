/*
 * Lazily created single store over Friend rows. getManager creates it on first use, destroy closes
 * and drops it so later calls start a new one, and queryFriendList returns every stored row.
 */
package com.zenrotec.tenwhapp.db;

import com.zenrotec.tenwhapp.bean.Friend;

import java.util.Collection;

/**
 * 当前账号保存的好友
 */
public class DataManagerHolder extends BaseDao<Friend> {

	static DataManagerHolder instance = null;

	public static void destroy() {
		if (instance != null) {
			instance.close();
		}
		instance = null;
	}

	public static DataManagerHolder getManager() {
		if (instance == null) {
			instance = new DataManagerHolder();
		}
		return instance;
	}

	private DataManagerHolder() {
		super(Friend.class);
	}

	public Collection<Friend> queryFriendList() {
		return dao.queryList();
	}
}
