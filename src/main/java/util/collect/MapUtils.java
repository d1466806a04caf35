package util.collect;

import java.util.Map;

/**
 * Facade only: each method forwards to CapacityCalc or MapOperations and adds no logic.
 */
public abstract class MapUtils extends MapUtilsBase {
    public static int mapCapacity(int arg) {
        return CapacityCalc.mapCapacity(arg);
    }
    public static Map emptyMap() {
        return MapOperations.emptyMap();
    }
    public static Map toMapFromPairs(Iterable arg) {
        return MapOperations.toMapFromPairs(arg);
    }
    public static Map toMapCopy(Map arg) {
        return MapOperations.toMapCopy(arg);
    }
}
