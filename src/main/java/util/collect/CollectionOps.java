/*
 * Collection helpers that add every element of an iterable, and read a list's first element with a
 * check for empty.
 */
package util.collect;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

abstract class CollectionOps extends IterableOps {
    public static boolean addAll(Collection collection, Iterable elements) {
        // Turns true once any add reports a change; duplicates that a set rejects leave it false.
        boolean changed = false;
        for (Object o : elements) {
            if (collection.add(o)) {
                changed = true;
            }
        }
        return changed;
    }

    public static Object firstElement(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
