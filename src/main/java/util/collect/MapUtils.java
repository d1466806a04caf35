/*
 * Forwards map helpers to CapacityCalc and MapOperations. Each method passes its argument through
 * unchanged and adds no checks of its own.
 */
package util.collect;

import java.util.Map;

public abstract class MapUtils extends MapUtilsBase {
    public static int mapCapacity(int expectedSize) {
        return CapacityCalc.mapCapacity(expectedSize);
    }
    public static Map emptyMap() {
        return MapOperations.emptyMap();
    }
    public static Map toMapFromPairs(Iterable pairs) {
        return MapOperations.toMapFromPairs(pairs);
    }
    public static Map toMapCopy(Map map) {
        return MapOperations.toMapCopy(map);
    }
}
