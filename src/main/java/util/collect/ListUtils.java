/*
 * Gathers list helpers from SingletonListOps, ListOps, IterableOps, CollectionOps and ListOpsBase
 * behind one public class. Each method passes its arguments through unchanged and returns the
 * delegate's result. Null, empty, bounds and exception behavior therefore come entirely from those
 * classes.
 */
package util.collect;

import java.util.Collection;
import java.util.List;

public abstract class ListUtils extends ListOpsBase {

    public static List listOfSingle(Object element) {
        return SingletonListOps.listOfSingle(element);
    }
    public static List emptyList() {
        return ListOps.emptyList();
    }
    public static int lastIndex(List list) {
        return ListOps.lastIndex(list);
    }
    public static List listOf(Object... elements) {
        return ListOps.listOf(elements);
    }
    public static List reversedCopy(List list) {
        return ListOps.reversedCopy(list);
    }
    /**
     * Whatever ListOps.throwUnsupported throws reaches the caller directly, because nothing here
     * catches it.
     */
    public static void throwUnsupported() {
        ListOps.throwUnsupported();
    }
    public static int findIndex(Iterable iterable, int value) {
        return IterableOps.findIndex(iterable, value);
    }
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionOps.addAll(collection, elements);
    }
    public static Object firstElement(List list) {
        return CollectionOps.firstElement(list);
    }
    /**
     * This method, randomElement and zipLists call the inherited ListOpsBase versions by name; the
     * earlier methods reach separate helper classes.
     */
    public static Object lastElement(List list) {
        return ListOpsBase.lastElement(list);
    }
    public static Object randomElement(List list) {
        return ListOpsBase.randomElement(list);
    }
    public static List zipLists(Iterable firstItems, Iterable secondItems) {
        return ListOpsBase.zipLists(firstItems, secondItems);
    }
}
