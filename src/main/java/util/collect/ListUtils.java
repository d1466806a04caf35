package util.collect;

import java.util.Collection;
import java.util.List;

/**
 * Public facade: every method forwards unchanged to ListOps, SingletonListOps, IterableOps,
 * CollectionOps or ListOpsBase.
 */
public abstract class ListUtils extends ListOpsBase {

    public static List listOfSingle(Object arg) {
        return SingletonListOps.listOfSingle(arg);
    }
    public static List emptyList() {
        return ListOps.emptyList();
    }
    public static int lastIndex(List arg) {
        return ListOps.lastIndex(arg);
    }
    /**
     * Callers may pass separate elements or one Object[]; ListOps.listOf receives an array either
     * way.
     */
    public static List listOf(Object... arg) {
        return ListOps.listOf(arg);
    }
    public static List reversedCopy(List arg) {
        return ListOps.reversedCopy(arg);
    }
    public static void throwUnsupported() {
        ListOps.throwUnsupported();
    }
    public static int findIndex(Iterable arg, int arg2) {
        return IterableOps.findIndex(arg, arg2);
    }
    public static boolean addAll(Collection arg, Iterable arg2) {
        return CollectionOps.addAll(arg, arg2);
    }
    public static Object firstElement(List arg) {
        return CollectionOps.firstElement(arg);
    }
    public static Object lastElement(List arg) {
        return ListOpsBase.lastElement(arg);
    }
    public static Object randomElement(List arg) {
        return ListOpsBase.randomElement(arg);
    }
    public static List zipLists(Iterable arg, Iterable arg2) {
        return ListOpsBase.zipLists(arg, arg2);
    }
}
