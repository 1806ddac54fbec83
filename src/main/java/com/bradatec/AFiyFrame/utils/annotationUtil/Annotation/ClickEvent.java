/*
 * Runtime retention lets binding code read this annotation from methods by reflection; value and
 * strIds both default to empty arrays.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a public method(View) as click listener of the views with these ids (value, or the ids named in strIds).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickEvent {
    int[] value() default {};

    String[] strIds() default {};
}
