package util.collect;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set helpers behind SetUtils.
 */
abstract class SetOperations extends EmptySetHolder {
    public static Set plusSet(Set arg, Iterable arg2) {
        Set result = new LinkedHashSet(arg);
        for (Object o : arg2) {
            result.add(o);
        }
        return result;
    }
}
