/*
 * Runtime annotation marking a field or method as the entity's identifier; EntityBuilder falls
 * back to the field name when the name is empty, and autoGenerate defaults to false.
 */
package com.zenrotec.tenwhapp.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通过注解来作为ORM映射；
 */
@Target(value = { ElementType.METHOD, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String name() default "";

    boolean autoGenerate() default false;
}
