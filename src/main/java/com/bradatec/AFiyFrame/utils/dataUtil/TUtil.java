/*
 * Reads the class given as a type argument in a class's extends clause. For class A extends
 * B<String, Integer>, index 1 gives Integer.class.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Generic type arguments read by reflection.
 */
public class TUtil {

    /** Type argument number index given by cls to its generic superclass; null when it has none. */
    public static Class<?> getSuperClass(Class<?> cls, int index) {
        Type type = cls.getGenericSuperclass();
        // The cast throws ClassCastException when the argument is itself generic or a type
        // variable. An index past the last argument throws ArrayIndexOutOfBoundsException.
        return type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index] : null;
    }
}
