/*
 * Stand-in for the outside helper justify.text.util.ArrayUtils (not served by any registry):
 * empty arrays of a given element type.
 */
package justify.text.util;

import java.lang.reflect.Array;

public class ArrayUtils {

    /** A zero-length array of the given element type. */
    @SuppressWarnings("unchecked")
    public static <T> T[] emptyArray(Class<T> kind) {
        return (T[]) Array.newInstance(kind, 0);
    }
}
