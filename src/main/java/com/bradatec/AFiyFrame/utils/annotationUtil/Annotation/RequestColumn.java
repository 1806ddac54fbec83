/*
 * Runtime-retained field annotation, read by reflection when request parameters are built.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends a request field as parameter, under value (or the field name when value is "@null"),
 * optionally as MD5.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestColumn {
    String value() default "@null";

    boolean IsMd5() default false;
}
