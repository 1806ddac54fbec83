/*
 * Method annotation kept at runtime for reflection; the method receives the view and its new focus
 * state.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a public method(View, boolean) as focus-change listener of the views with these ids.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FocusChangeEvent {
    int[] value() default {};

    String[] strIds() default {};
}
