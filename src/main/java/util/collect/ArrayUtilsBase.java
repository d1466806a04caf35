/*
 * Static helpers over arrays: a list over an array, the sole element of a char or object array,
 * and the non-null elements in a new list.
 */
package util.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Array helpers behind ArrayUtils.
 */
abstract class ArrayUtilsBase {
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so changes show in both.
     */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }

    /**
     * The only element; an empty array or one with more than one element throws.
     */
    public static char singleChar(char[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (array.length > 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return array[0];
    }

    /**
     * Same checks as singleChar, for object arrays.
     */
    public static Object singleElement(Object[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (array.length > 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return array[0];
    }

    /**
     * Keeps the input order; an empty or all-null array gives an empty list.
     */
    public static List filterNotNull(Object[] array) {
        List result = new ArrayList();
        for (Object o : array) {
            if (o != null) {
                result.add(o);
            }
        }
        return result;
    }
}
