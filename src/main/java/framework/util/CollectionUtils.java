/*
 * Emptiness checks for collections, maps, texts and arrays, where every overload treats null the
 * same as an empty value so callers need no separate null check.
 */
package framework.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps, texts and arrays.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A non-null array of nulls, such as new String[2], has length 2 and so is not empty.
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
