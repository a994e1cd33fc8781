/*
 * Base of the statement builders. A subclass's toStatementString writes the SQL text, and each
 * value passed through toSqlValue is appended to bindArgs as its ? is written, keeping the two in
 * step. getBindArgs is complete only after toStatementString has run, and the list is never
 * cleared, so building twice duplicates the arguments.
 */
package com.zenrotec.tenwhapp.sqlite.sql;

import com.zenrotec.tenwhapp.sqlite.table.TableUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 拼接sql的基类；值以?占位，按出现顺序记为绑定参数；
 */
public abstract class Operate {
    protected Class<?> clazz;
    protected String tableName;
    private final List<String> bindArgs = new ArrayList<String>();

    public Operate(Class<?> clazz) {
        this.clazz = clazz;
        this.tableName = TableUtils.getTableName(clazz);
    }

    public abstract String toStatementString();

    /**
     * 语句中各个?依次对应的值；
     */
    public String[] getBindArgs() {
        return bindArgs.toArray(new String[bindArgs.size()]);
    }

    /**
     * null -> NULL，其余记为绑定参数，返回?；
     */
    protected String toSqlValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        bindArgs.add(value.toString());
        return "?";
    }

    /**
     * 主键条件，entity可以是实体本身，也可以直接是主键值；
     */
    protected String idCondition(Object entity) {
        Field idField = TableUtils.getIdField(clazz);
        String idColumn = TableUtils.getColumnName(idField);
        // A value that is not an instance of clazz is taken as the id itself. A null id renders as
        // "= NULL", which SQL never matches. clazz must have an @Id column, or getColumnName fails
        // on the null field.
        Object id = entity;
        if (entity != null && clazz.isInstance(entity)) {
            id = TableUtils.getFieldValue(idColumn, entity);
        }
        return " WHERE " + idColumn + " = " + toSqlValue(id);
    }

    /**
     * 多个条件以AND连接；
     */
    protected String mapCondition(Map<String, String> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" WHERE ");
        Iterator<Map.Entry<String, String>> it = conditions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Entries follow the map's iteration order: {sender:"a", status:"0"} gives " WHERE
            // sender = ? AND status = ?" with args [a, 0].
            sb.append(entry.getKey()).append(" = ").append(toSqlValue(entry.getValue()));
            if (it.hasNext()) {
                sb.append(" AND ");
            }
        }
        return sb.toString();
    }
}
