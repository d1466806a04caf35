package util.collect;

import java.util.List;

/**
 * Public facade; each method forwards unchanged to the matching ArrayUtilsBase helper.
 */
public abstract class ArrayUtils extends ArrayUtilsBase {
    public static List asList(Object[] arg) {
        return ArrayUtilsBase.asList(arg);
    }
    public static char singleChar(char[] arg) {
        return ArrayUtilsBase.singleChar(arg);
    }
    public static Object singleElement(Object[] arg) {
        return ArrayUtilsBase.singleElement(arg);
    }
    public static List filterNotNull(Object[] arg) {
        return ArrayUtilsBase.filterNotNull(arg);
    }
}
