package com.bradatec.AFiyFrame.utils.dataUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Generic type arguments read by reflection.
 */
public class TUtil {

    /**
     * The class given as type argument number index to the nearest generic superclass of cls, or
     * null when there is none.
     */
    public static Class<?> getSuperClass(Class<?> cls, int index) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < 0 || index >= args.length) {
                    return null;
                }
                Type arg = args[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }
}
