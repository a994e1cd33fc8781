/*
 * Builds a DELETE by primary key from either an entity or a raw id. An entity whose id column is
 * gid, with value "g1", gives "DELETE FROM <table> WHERE gid = ?" with bind args ["g1"].
 */
package com.zenrotec.tenwhapp.sqlite.sql;

public class Delete extends Operate {
    private Object entity;

    /**
     * entity可以是实体，也可以是主键值；
     */
    public Delete(Class<?> clazz, Object entity) {
        super(clazz);
        this.entity = entity;
    }

    @Override
    public String toStatementString() {
        return "DELETE FROM " + tableName + idCondition(entity);
    }
}
