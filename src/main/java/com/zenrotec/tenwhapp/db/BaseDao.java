package com.zenrotec.tenwhapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.sqlite.dao.BasehibernateDao;

public abstract class BaseDao<T> {
	Context context=BaseApplication.getInstance();
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	protected BasehibernateDao<T> dao;

	/**
	 * A failure to open the database is thrown, so no instance is left without a dao.
	 */
	public BaseDao(Class<?> clazz) {
		try {
			dbHelper = new DatabaseHelper(context, getDatabaseName());
			database = dbHelper.getWritableDatabase();
			dao = new BasehibernateDao<T>(clazz, database);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void close() {
		try {
			// If database is null (already closed), close() throws here.
			context = null;
			dbHelper = null;
			database.close();
			database = null;
			dao = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One database file per account; on a failed lookup the initial value is returned.
	 */
	public String getDatabaseName() {
		String dbName = "";
		try {
			dbName = BaseApplication.getInstance().currentUser.account
					+ ".db";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dbName;
	}
}
