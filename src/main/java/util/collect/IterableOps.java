package util.collect;

abstract class IterableOps extends ListOps {
    /**
     * Index of the first element equal to arg2, or -1 when there is none.
     */
    public static int findIndex(Iterable arg, int arg2) {
        int index = 0;
        for (Object o : arg) {
            if (o instanceof Integer && ((Integer) o).intValue() == arg2) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
