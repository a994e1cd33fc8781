package com.zenrotec.tenwhapp.sqlite.sql;

import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.table.TableUtils;

import java.lang.reflect.Field;
import java.util.Map;

public class Insert extends Operate {
    private Object entity;

    public Insert(Object entity) {
        super(entity.getClass());
        this.entity = entity;
    }

    @Override
    public String toStatementString() {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        Map<String, String> tableColumns = TableUtils.getTableColumns(clazz);
        for (String column : tableColumns.keySet()) {
            Object value = TableUtils.getFieldValue(column, entity);
            Field field = TableUtils.getField(clazz, column);
            Id id = field.getAnnotation(Id.class);
            // 自增主键为空时交给数据库生成
            if (value == null && id != null && id.autoGenerate()) {
                continue;
            }
            if (columns.length() > 0) {
                columns.append(",");
                values.append(",");
            }
            columns.append(column);
            values.append(toSqlValue(value));
        }
        return "INSERT INTO " + tableName + " (" + columns + ") VALUES (" + values + ")";
    }
}
