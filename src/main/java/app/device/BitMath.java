/*
 * Computes 2^power by repeated doubling; negative powers give 1, and powers of 32 or more overflow
 * to 0.
 */
package app.device;

public abstract class BitMath {
    public static int powerOfTwo(int power) {
        int result = 1;
        if (power == 0) {
            return 1;
        }
        for (int i = 0; i < power; i++) {
            result *= 2;
        }
        return result;
    }
}
