/*
 * Turns the rows of a cursor into entity objects by reflection. For each row it creates an object
 * with the class's no-argument constructor and fills each annotated field from a column chosen by
 * the annotation's name, or by the field name when that is empty. Only Long, long, Integer, int
 * and String fields are set, and any other type is left at its default. The cursor belongs to the
 * caller, who must close it.
 */
package com.zenrotec.tenwhapp.sqlite.builder;

import android.database.Cursor;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.OneToMany;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EntityBuilder<T> {
    private Cursor cursor;
    private Class clazz;

    public EntityBuilder(Class clazz, Cursor cursor) {
        this.clazz = clazz;
        this.cursor = cursor;
    }

    /**
     * 遍历查询结果集组装实体列表;
     *
     * @return List<T>
     */
    public List<T> buildQueryList() {
        List<T> list = new ArrayList<T>();
        Field[] fields = clazz.getDeclaredFields();
        // On an empty cursor moveToFirst is false, so the result is an empty list.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                try {
                    // An instantiation or access failure drops only this row.
                    // getColumnIndexOrThrow's IllegalArgumentException for a missing column is not
                    // caught and ends the whole call.
                    Object object = clazz.newInstance();
                    for (Field field : fields) {
                        field.setAccessible(true);
                        // Fields with no annotation are never set, and a field carrying both Id
                        // and Column is written twice from the same column.
                        for (Annotation annotation : field.getAnnotations()) {
                            // Any other runtime annotation leaves fieldName null, so the field is
                            // still read from a column named after the field itself.
                            String fieldName = null;
                            if (annotation instanceof Id) {
                                fieldName = ((Id) annotation).name();
                            } else if (annotation instanceof Column) {
                                fieldName = ((Column) annotation).name();
                            } else if (annotation instanceof OneToMany) {
                                // continue skips only this annotation, so a OneToMany field that
                                // also has Column is still filled.
                                continue;
                            }
                            // Types are matched by simple name. For example, a field "Long id"
                            // with @Id(name="_id") reads column "_id" through getLong, and with
                            // @Id alone it reads column "id".
                            if (field.getType().getSimpleName().equals("Long") || field.getType().getSimpleName().equals("long")) {
                                field.set(object, cursor.getLong(cursor.getColumnIndexOrThrow(fieldName == null || fieldName.equals("") ? field.getName() : fieldName)));
                            } else if (field.getType().getSimpleName().equals("Integer") || field.getType().getSimpleName().equals("int")) {
                                field.set(object, cursor.getInt(cursor.getColumnIndexOrThrow(fieldName == null || fieldName.equals("") ? field.getName() : fieldName)));
                            } else if (field.getType().getSimpleName().equals("String")) {
                                field.set(object, cursor.getString(cursor.getColumnIndexOrThrow(fieldName == null || fieldName.equals("") ? field.getName() : fieldName)));
                            }
                        }
                    }
                    list.add((T) object);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
