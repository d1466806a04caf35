package util.collect;

abstract class IterableOps extends ListOps {
    /**
     * Index of the first element equal to value, or -1 when there is none.
     */
    public static int findIndex(Iterable iterable, int value) {
        int index = 0;
        for (Object o : iterable) {
            if (o instanceof Integer && ((Integer) o).intValue() == value) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
