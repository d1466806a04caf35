/*
 * Returns EmptySetHolder's shared empty set and forwards plusSet unchanged to SetOperations.
 */
package util.collect;

import java.util.Set;

public abstract class SetUtils extends SetOperations {
    public static Set emptySet() {
        return EmptySetHolder.emptySetValue();
    }
    public static Set plusSet(Set set, Iterable elements) {
        return SetOperations.plusSet(set, elements);
    }
}
