/*
 * Exposes four static array helpers that forward unchanged to the same-named ArrayUtilsBase
 * methods. It adds no logic, so null and empty handling is whatever ArrayUtilsBase defines.
 */
package util.collect;

import java.util.List;

public abstract class ArrayUtils extends ArrayUtilsBase {
    public static List asList(Object[] array) {
        return ArrayUtilsBase.asList(array);
    }
    public static char singleChar(char[] array) {
        return ArrayUtilsBase.singleChar(array);
    }
    public static Object singleElement(Object[] array) {
        return ArrayUtilsBase.singleElement(array);
    }
    public static List filterNotNull(Object[] array) {
        return ArrayUtilsBase.filterNotNull(array);
    }
}
