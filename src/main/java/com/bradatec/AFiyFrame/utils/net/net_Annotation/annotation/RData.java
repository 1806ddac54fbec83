/*
 * Runtime-retained marker for method parameters, so reflective code can read its string value from
 * a callback's parameter annotations.
 */
package com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来标注回调函数的参数
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface RData {
    String value() default "";
}
