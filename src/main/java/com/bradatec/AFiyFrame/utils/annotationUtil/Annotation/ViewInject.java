/*
 * Runtime-retained field annotation, read by reflection to assign the views it finds to fields.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Injects the view with this id (value, or the id named strId) into a public field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /**
     * 0 is never a valid resource id, so the default marks value as not given.
     */
    int value() default 0;

    String strId() default "";

    /** Id of the parent view to search in; -1 = none. */
    int parent() default -1;
}
