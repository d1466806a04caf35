/*
 * Set union: the set is copied into a LinkedHashSet, keeping its order, and each element is added;
 * duplicates appear once.
 */
package util.collect;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set helpers behind SetUtils.
 */
abstract class SetOperations extends EmptySetHolder {
    public static Set plusSet(Set set, Iterable elements) {
        Set result = new LinkedHashSet(set);
        for (Object o : elements) {
            result.add(o);
        }
        return result;
    }
}
