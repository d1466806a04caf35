/*
 * List helpers for empty and fixed-size lists, the last index, a reversed copy, and a thrower for
 * read-only collections.
 */
package util.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class ListOps extends SingletonListOps {
    public static List emptyList() {
        return Collections.emptyList();
    }

    public static int lastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static List listOf(Object[] elements) {
        // An empty array maps to the shared empty list instead of a list over the array.
        return elements.length > 0 ? Arrays.asList(elements) : emptyList();
    }

    public static List reversedCopy(List list) {
        List result = new ArrayList(list);
        Collections.reverse(result);
        return result;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
