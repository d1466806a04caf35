/*
 * List helpers that take the last or a random element of a non-empty list, and pair two iterables
 * by position into kotlin Pair objects.
 */
package util.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;

import kotlin.Pair;

/**
 * List helpers behind ListUtils.
 */
abstract class ListOpsBase extends CollectionOps {
    /**
     * One generator shared by every call to randomElement.
     */
    private static final Random RANDOM = new Random();

    public static Object lastElement(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static Object randomElement(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        // nextInt(size) yields 0 to size-1; for a list of 3 the index is 0, 1 or 2.
        return list.get(RANDOM.nextInt(list.size()));
    }

    /**
     * Pairs the elements of both at the same position; the shorter one sets the length.
     */
    public static List zipLists(Iterable firstItems, Iterable secondItems) {
        List result = new ArrayList();
        Iterator first = firstItems.iterator();
        Iterator second = secondItems.iterator();
        // Checking both before calling next stops at the shorter one: lengths 3 and 5 give 3
        // pairs.
        while (first.hasNext() && second.hasNext()) {
            result.add(new Pair(first.next(), second.next()));
        }
        return result;
    }
}
