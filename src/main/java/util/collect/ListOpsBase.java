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
    private static final Random RANDOM = new Random();

    public static Object lastElement(List arg) {
        if (arg.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return arg.get(arg.size() - 1);
    }

    public static Object randomElement(List arg) {
        if (arg.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return arg.get(RANDOM.nextInt(arg.size()));
    }

    /**
     * Pairs the elements of both at the same position; the shorter one sets the length.
     */
    public static List zipLists(Iterable arg, Iterable arg2) {
        List result = new ArrayList();
        Iterator first = arg.iterator();
        Iterator second = arg2.iterator();
        while (first.hasNext() && second.hasNext()) {
            result.add(new Pair(first.next(), second.next()));
        }
        return result;
    }
}
