/*
 * Builds an UPDATE that sets every mapped column, id included, from the entity's current values,
 * writing nulls as NULL and binding the rest in column order. Without a conditions map it targets
 * the entity's own id. A non-null but empty map adds no WHERE, so every row gets these values.
 */
package com.zenrotec.tenwhapp.sqlite.sql;

import com.zenrotec.tenwhapp.sqlite.table.TableUtils;

import java.util.Map;

public class Update extends Operate {
    private Object entity;
    private Map<String, String> conditions;

    public Update(Object entity) {
        super(entity.getClass());
        this.entity = entity;
    }

    public Update(Object entity, Map<String, String> conditions) {
        this(entity);
        this.conditions = conditions;
    }

    @Override
    public String toStatementString() {
        StringBuilder sb = new StringBuilder("UPDATE " + tableName + " SET ");
        boolean first = true;
        for (String column : TableUtils.getTableColumns(clazz).keySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(column).append(" = ").append(toSqlValue(TableUtils.getFieldValue(column, entity)));
        }
        if (conditions == null) {
            sb.append(idCondition(entity));
        } else {
            sb.append(mapCondition(conditions));
        }
        return sb.toString();
    }
}
