/*
 * Runtime annotation for a field or method holding related entities, with an optional target class
 * and mappedBy name; EntityBuilder skips this annotation when filling fields from rows.
 */
package com.zenrotec.tenwhapp.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.METHOD, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {
    Class targetEntity() default void.class;

    String mappedBy() default "";
}
