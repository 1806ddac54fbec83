/*
 * Runtime-retained method marker whose value is a request id. RequestObjToBackMap registers only
 * methods whose id is above zero.
 */
package com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 作用请求回调的请求类的方法监听请求的标记
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetCallBack {
    int value() default -1;
}
