/*
 * Builds SELECT * for one class. An entity or raw id filters by primary key; otherwise the
 * conditions map is joined with AND. An order column and an optional direction are appended last.
 * A null entity in the id constructor, or no conditions, adds no WHERE, so every row comes back.
 */
package com.zenrotec.tenwhapp.sqlite.sql;

import java.util.Map;

public class Select extends Operate {
    private Object entity;
    private Map<String, String> conditions;
    private String orderColumn;
    private String order;

    public Select(Class<?> clazz) {
        super(clazz);
    }

    public Select(Class<?> clazz, Map<String, String> conditions) {
        super(clazz);
        this.conditions = conditions;
    }

    /**
     * 按主键查询，entity可以是实体或主键值；orderColumn为null时不排序；
     */
    public Select(Class<?> clazz, Object entity, String orderColumn) {
        super(clazz);
        this.entity = entity;
        this.orderColumn = orderColumn;
    }

    /**
     * order为排序方式，如"desc"；
     */
    public Select(Class<?> clazz, Map<String, String> conditions, String orderColumn, String order) {
        super(clazz);
        this.conditions = conditions;
        this.orderColumn = orderColumn;
        this.order = order;
    }

    @Override
    public String toStatementString() {
        StringBuilder sb = new StringBuilder("SELECT * FROM " + tableName);
        if (entity != null) {
            sb.append(idCondition(entity));
        } else {
            sb.append(mapCondition(conditions));
        }
        // Column and direction are spliced in as text, not bound; a direction without a column is
        // ignored.
        if (orderColumn != null) {
            sb.append(" ORDER BY ").append(orderColumn);
            if (order != null) {
                sb.append(" ").append(order);
            }
        }
        return sb.toString();
    }
}
