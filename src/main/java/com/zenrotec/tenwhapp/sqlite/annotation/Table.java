/*
 * Runtime annotation placed on an entity class to carry its table name, which defaults to an empty
 * string.
 */
package com.zenrotec.tenwhapp.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
