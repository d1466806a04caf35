package util.collect;

abstract class CapacityCalc {
    /**
     * Initial HashMap capacity that holds arg entries without a rehash at the default load factor.
     */
    public static int mapCapacity(int arg) {
        if (arg < 0) {
            return arg;
        }
        if (arg < 3) {
            return arg + 1;
        }
        if (arg < (1 << 30)) {
            return (int) ((float) arg / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
