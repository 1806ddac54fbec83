/*
 * Stand-in for the outside helper justify.text.util.ArrayUtils (not served by any registry):
 * shared empty arrays, one per element type.
 */
package justify.text.util;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public class ArrayUtils {

    private static final Map<Class<?>, Object> EMPTY = new HashMap<>();

    private ArrayUtils() {
    }

    /** The shared zero-length array of the given element type. */
    @SuppressWarnings("unchecked")
    public static <T> T[] emptyArray(Class<T> kind) {
        synchronized (EMPTY) {
            Object array = EMPTY.get(kind);
            if (array == null) {
                array = Array.newInstance(kind, 0);
                EMPTY.put(kind, array);
            }
            return (T[]) array;
        }
    }
}
