/*
 * Opens the SQLite database with the given name at the version TimeUtils.getVersionCode returns
 * for the context. An upgrade that starts below version 20 drops the Friend and Message tables,
 * then calls onCreate, which creates nothing.
 */
package com.zenrotec.tenwhapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.sqlite.table.TableUtils;
import com.zenrotec.tenwhapp.util.TimeUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, TimeUtils.getVersionCode(context));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from 19 to 21 drops both tables, while one from 20 to 21 drops neither.
		if (oldVersion < 20) {
			TableUtils.dropTable(db, Friend.class);
			TableUtils.dropTable(db, Message.class);
		}
		onCreate(db);
	}
}
