package util.collect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

abstract class MapOperations extends EmptyMapBase {
    public static Map emptyMap() {
        return Collections.emptyMap();
    }

    /**
     * Each element is a Pair; a later pair with the same key replaces the earlier value.
     */
    public static Map toMapFromPairs(Iterable pairs) {
        Map result = new LinkedHashMap();
        for (Object o : pairs) {
            Pair pair = (Pair) o;
            result.put(pair.getFirst(), pair.getSecond());
        }
        return result;
    }

    public static Map toMapCopy(Map map) {
        return new LinkedHashMap(map);
    }
}
