/*
 * Reflection-based mapping from an annotated entity class to a SQLite table. Only non-static
 * fields declared directly on the class and marked @Id or @Column become columns; inherited fields
 * do not. createTable and dropTable run DDL on the given database. The statement builders rely on
 * the name, column and value lookups, which rescan the declared fields on every call. Column order
 * follows whatever order getDeclaredFields returns.
 */
package com.zenrotec.tenwhapp.sqlite.table;

import android.database.sqlite.SQLiteDatabase;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 根据实体类上的注解建表、删表，并读取列名与字段值；
 */
public class TableUtils {

    public static void createTable(SQLiteDatabase db, boolean ifNotExists, Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ");
        if (ifNotExists) {
            sql.append("IF NOT EXISTS ");
        }
        sql.append(getTableName(clazz)).append(" (");
        boolean first = true;
        // A class with @Id(autoGenerate) long id and @Column String name gives "CREATE TABLE IF
        // NOT EXISTS <name> (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)".
        for (Field field : clazz.getDeclaredFields()) {
            String column = getColumnName(field);
            if (column == null) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(column).append(" ").append(getColumnType(field));
            Id id = field.getAnnotation(Id.class);
            if (id != null) {
                sql.append(" PRIMARY KEY");
                if (id.autoGenerate()) {
                    sql.append(" AUTOINCREMENT");
                }
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    public static void dropTable(SQLiteDatabase db, Class<?> clazz) {
        // A no-op when the table is absent; otherwise the table and all its rows are gone.
        db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
    }

    /**
     * 表名取自@Table，未指定时用类名；
     */
    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table == null || table.name().equals("")) {
            return clazz.getSimpleName();
        }
        return table.name();
    }

    /**
     * 列名 -> 列类型，顺序同字段声明顺序；
     */
    public static Map<String, String> getTableColumns(Class<?> clazz) {
        Map<String, String> columns = new LinkedHashMap<String, String>();
        for (Field field : clazz.getDeclaredFields()) {
            String column = getColumnName(field);
            if (column != null) {
                columns.put(column, getColumnType(field));
            }
        }
        return columns;
    }

    public static Object getFieldValue(String column, Object entity) {
        // A missing column and a failed access both return null, the same as a real null value,
        // and Insert and Update then write NULL for it.
        Field field = getField(entity.getClass(), column);
        if (field == null) {
            return null;
        }
        try {
            // Lets non-public fields be read.
            field.setAccessible(true);
            return field.get(entity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Field getField(Class<?> clazz, String column) {
        for (Field field : clazz.getDeclaredFields()) {
            // Matches on the mapped name, not the field name, and returns the first hit, so a
            // second field mapped to the same name is never reached.
            if (column.equals(getColumnName(field))) {
                return field;
            }
        }
        return null;
    }

    /**
     * 主键列，无@Id时返回null；
     */
    public static Field getIdField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            // If several fields carry @Id, the first one returned by getDeclaredFields is used.
            if (field.getAnnotation(Id.class) != null && getColumnName(field) != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * 只有@Id/@Column标注的非静态字段是列，名称为注解的name，为空时取字段名；
     */
    public static String getColumnName(Field field) {
        if (Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        String name;
        Id id = field.getAnnotation(Id.class);
        Column column = field.getAnnotation(Column.class);
        if (id != null) {
            name = id.name();
        } else if (column != null) {
            name = column.name();
        } else {
            return null;
        }
        // An empty annotation name falls back to the field name; when both annotations are
        // present, @Id's name wins.
        return name.equals("") ? field.getName() : name;
    }

    private static String getColumnType(Field field) {
        Class<?> type = field.getType();
        // Only int and long, boxed or not, map to INTEGER; booleans, doubles and every other type
        // become TEXT.
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class) {
            return "INTEGER";
        }
        return "TEXT";
    }
}
