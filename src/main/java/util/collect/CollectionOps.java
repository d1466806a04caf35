package util.collect;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

abstract class CollectionOps extends IterableOps {
    public static boolean addAll(Collection arg, Iterable arg2) {
        boolean changed = false;
        for (Object o : arg2) {
            if (arg.add(o)) {
                changed = true;
            }
        }
        return changed;
    }

    public static Object firstElement(List arg) {
        if (arg.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return arg.get(0);
    }
}
