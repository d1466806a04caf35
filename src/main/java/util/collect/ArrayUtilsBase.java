package util.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Array helpers behind ArrayUtils.
 */
abstract class ArrayUtilsBase {
    public static List asList(Object[] arg) {
        return Arrays.asList(arg);
    }

    /**
     * The only element; an empty array or one with more than one element throws.
     */
    public static char singleChar(char[] arg) {
        if (arg.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (arg.length > 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return arg[0];
    }

    public static Object singleElement(Object[] arg) {
        if (arg.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (arg.length > 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return arg[0];
    }

    public static List filterNotNull(Object[] arg) {
        List result = new ArrayList();
        for (Object o : arg) {
            if (o != null) {
                result.add(o);
            }
        }
        return result;
    }
}
