/*
 * Generic data-access object for the table of one entity class, clazz, whose table
 * TableUtils.createTable sets up when the object is built. Writes get their SQL and arguments from
 * Insert, Update or Delete, compile them, bind every argument as a string and close the statement
 * in finally. Reads run rawQuery, map the rows through EntityBuilder and close the cursor. A
 * SQLException on a write is logged and swallowed, so callers never see it, and every statement is
 * logged through Logger.
 */
package com.zenrotec.tenwhapp.sqlite.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenrotec.tenwhapp.sqlite.builder.EntityBuilder;
import com.zenrotec.tenwhapp.sqlite.sql.Delete;
import com.zenrotec.tenwhapp.sqlite.sql.Insert;
import com.zenrotec.tenwhapp.sqlite.sql.Operate;
import com.zenrotec.tenwhapp.sqlite.sql.Select;
import com.zenrotec.tenwhapp.sqlite.sql.Update;
import com.zenrotec.tenwhapp.sqlite.table.TableUtils;
import com.zenrotec.tenwhapp.util.Logger;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BasehibernateDao<T> {
    /**
     * Prefix for the truncate methods; the trailing space separates it from the table name
     * appended after it.
     */
    private static String EMPTY_SQL = "DELETE FROM ";
    private String TAG = getClass().getSimpleName();
    /**
     * The entity class drives the table name, the Select and Delete builders, and the row mapping
     * in EntityBuilder.
     */
    Class clazz;
    Type type;
    private SQLiteDatabase db;

    public BasehibernateDao(Class clazz, SQLiteDatabase db) {
        this.db = db;
        this.clazz = clazz;
        // TableUtils.createTable runs for clazz before any other method can be called on this DAO.
        TableUtils.createTable(db, true, this.clazz);
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return db;
    }

    /**
     * Returns column 0 of the first row, or 0 when there are no rows. For example, "SELECT
     * COUNT(*) FROM t" gives the row count, and errors from rawQuery propagate.
     */
    public int count(String sql, String[] args) {
        Logger.i(TAG, "query sql:" + sql);
        Cursor cursor = db.rawQuery(sql, args);
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * 拼接insert-sql;
     */
    public long insert(T entity) {
        Operate operate = new Insert(entity);
        String sql = operate.toStatementString();
        Logger.i(TAG, "insert sql:" + sql);
        SQLiteStatement stat = null;
        // Stays -1 if compiling or executing fails; otherwise executeInsert gives the new row's
        // ID.
        long lastId = -1;
        try {
            stat = db.compileStatement(sql);
            stat.bindAllArgsAsStrings(operate.getBindArgs());
            lastId = stat.executeInsert();
        } catch (SQLException e) {
            // 插入失败时返回 -1
        } finally {
            if (stat != null) {
                stat.close();
                stat = null;
            }
        }
        return lastId;
    }

    /**
     * 批量添加
     */
    public long insert(List<T> list) {
        // Returns -1 for a null or empty list and 0 otherwise, even if single rows fail, since
        // db.insert reports failure by return value rather than by throwing.
        if (list == null || list.isEmpty())
            return -1;
        T t = list.get(0);
        // Columns and table come from the first element's runtime class, so every element is
        // treated as that class.
        Map<String, String> columns = TableUtils.getTableColumns(t.getClass());
        String tableName = TableUtils.getTableName(t.getClass());
        // All rows are committed together when the transaction is marked successful and ended.
        db.beginTransaction();
        for (T entity : list) {
            ContentValues values = new ContentValues();
            Set<String> keys = columns.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object val = TableUtils.getFieldValue(key, entity);
                // Null fields are left out of the row and stored values are their toString text,
                // so omitted columns take the table's defaults.
                if (val != null)
                    values.put(key, val.toString());
            }
            db.insert(tableName, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return 0;
    }

    /**
     * 查询单个实体,返回结果集中的第一条;
     */
    public T get(Object entity) {
        // The entity is passed to Select as the match criteria. The whole result is mapped and
        // then only the first row is kept, with null when nothing matches.
        Operate select = new Select(clazz, entity, null);
        String sql = select.toStatementString();
        Logger.i(TAG, "query sql:" + sql);
        Cursor cursor = db.rawQuery(sql, select.getBindArgs());
        List<T> list = new EntityBuilder<T>(clazz, cursor).buildQueryList();
        cursor.close();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 默认全表查询;
     */
    public List<T> queryList() {
        // A Select built from the class alone reads every row of the table.
        Operate select = new Select(clazz);
        String sql = select.toStatementString();
        Logger.i(TAG, "query sql:" + sql);
        Cursor cursor = db.rawQuery(sql, select.getBindArgs());
        List<T> list = new EntityBuilder<T>(clazz, cursor).buildQueryList();
        cursor.close();
        return list;
    }

    public List<T> queryList(Map<String, String> params) {
        // Rows are filtered by the params map as Select turns it into conditions and bind
        // arguments.
        Operate select = new Select(clazz, params);
        String sql = select.toStatementString();
        Logger.i(TAG, "query sql:" + sql);
        Cursor cursor = db.rawQuery(sql, select.getBindArgs());
        List<T> list = new EntityBuilder<T>(clazz, cursor).buildQueryList();
        cursor.close();
        return list;
    }

    /**
     * The caller's SQL must return the columns clazz's annotated fields map to, or EntityBuilder
     * throws on a missing column.
     */
    public List<T> queryList(String sql, String bindArgs[]) {
        Logger.i(TAG, "query sql:" + sql);
        Cursor cursor = db.rawQuery(sql, bindArgs);
        List<T> list = new EntityBuilder<T>(clazz, cursor).buildQueryList();
        cursor.close();
        return list;
    }

    public List<T> queryList(Map<String, String> params, String orderColumn, String order) {
        // Like the filtered query, but sorted by orderColumn in the given order.
        Operate select = new Select(clazz, params, orderColumn, order);
        String sql = select.toStatementString();
        Logger.i(TAG, "query sql:" + sql);
        Cursor cursor = db.rawQuery(sql, select.getBindArgs());
        List<T> list = new EntityBuilder<T>(clazz, cursor).buildQueryList();
        cursor.close();
        return list;
    }

    /**
     * 拼接update-sql;
     */
    public void update(T entity) {
        Operate operate = new Update(entity);
        String sql = operate.toStatementString();
        Logger.i(TAG, "update sql:" + sql);
        SQLiteStatement stat = null;
        // Failures are only logged, so the caller cannot tell whether any row changed.
        try {
            stat = db.compileStatement(sql);
            stat.bindAllArgsAsStrings(operate.getBindArgs());
            stat.execute();
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage() + " sql:" + sql);
        } finally {
            if (stat != null) {
                stat.close();
                stat = null;
            }
        }
    }

    /**
     * 自定义拼接update-sql;
     */
    public void update(T entity, Map<String, String> conditions) {
        // conditions choose which rows Update targets, in place of whatever the single-argument
        // form uses.
        Operate operate = new Update(entity, conditions);
        String sql = operate.toStatementString();
        Logger.i(TAG, "update sql:" + sql);
        SQLiteStatement stat = null;
        try {
            stat = db.compileStatement(sql);
            stat.bindAllArgsAsStrings(operate.getBindArgs());
            stat.execute();
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage() + " sql:" + sql);
        } finally {
            if (stat != null) {
                stat.close();
                stat = null;
            }
        }
    }

    /**
     * 拼接delete-sql;
     */
    public void delete(Object entity) {
        // The statement is built from clazz plus the given entity, so any object Delete accepts
        // may be passed, not just T.
        Operate operate = new Delete(clazz, entity);
        String sql = operate.toStatementString();
        Logger.i(TAG, "delete sql:" + sql);
        SQLiteStatement stat = null;
        try {
            stat = db.compileStatement(sql);
            stat.bindAllArgsAsStrings(operate.getBindArgs());
            stat.execute();
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage() + " sql:" + sql);
        } finally {
            if (stat != null) {
                stat.close();
                stat = null;
            }
        }
    }

    /**
     * 清除所有数据
     */
    public void truncate() {
        // DELETE with no WHERE removes every row but keeps the table.
        String sql = EMPTY_SQL + TableUtils.getTableName(clazz);
        Logger.i(TAG, "truncate sql:" + sql);
        SQLiteStatement stat = null;
        try {
            stat = db.compileStatement(sql);
            stat.execute();
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage() + " sql:" + sql);
        } finally {
            if (stat != null) {
                stat.close();
                stat = null;
            }
        }
    }

    /**
     * 按照条件清除数据
     */
    public void truncate(Map<String, String> conditions) {
        StringBuffer sql = new StringBuffer(EMPTY_SQL + TableUtils.getTableName(clazz));
        // Logged before conditions are appended, so the log shows only the prefix.
        Logger.i(TAG, "truncate sql:" + sql);
        java.util.List<String> bindValues = new java.util.ArrayList<String>();
        // For {"status":"1","type":"2"} this builds DELETE FROM tbl WHERE "status" = ? AND "type"
        // = ? with binds "1","2", in the map's iteration order. An empty but non-null map leaves a
        // bare WHERE that fails to compile and is only logged.
        if (conditions != null) {
            sql.append(" WHERE ");
            Iterator it = conditions.entrySet().iterator();
            while (it.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) it.next();
                // 列名作为标识符引用,条件值通过参数绑定传入
                sql.append(quoteIdentifier(entry.getKey().toString())).append(" = ?");
                bindValues.add(entry.getValue().toString());
                if (it.hasNext()) {
                    sql.append(" AND ");
                }
            }
        }
        SQLiteStatement stat = null;
        try {
            stat = db.compileStatement(sql.toString());
            for (int i = 0; i < bindValues.size(); i++) {
                // SQLite bind indexes start at 1, so list position i binds to i + 1.
                stat.bindString(i + 1, bindValues.get(i));
            }
            stat.execute();
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage() + " sql:" + sql);
        } finally {
            if (stat != null) {
                stat.close();
                stat = null;
            }
        }
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so my"col becomes "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Runs caller SQL with bind arguments through execSQL, returning nothing and logging any
     * SQLException instead of throwing it.
     */
    public void execute(String sql, String[] args) {
        Logger.i(TAG, "update sql:" + sql);
        try {
            db.execSQL(sql, args);
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage() + " sql:" + sql);
        }
    }
}
