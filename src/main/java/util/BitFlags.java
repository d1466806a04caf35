package util;

/**
 * Reads and packs the single-bit flags of device ability and setting words.
 */
public class BitFlags {

    /** The bit at index (0 is the lowest) of value, as 0 or 1. */
    public static int getBit(int value, int index) {
        return (value >> index) & 1;
    }

    /** 1 when the bit at index of value is set, else 0. */
    public static int isSet(int value, int index) {
        return getBit(value, index);
    }

    /** The lowest count bits of value, lowest first, one per element. */
    public static byte[] toBits(int value, int count) {
        byte[] bits = new byte[count];
        for (int i = 0; i < count; i++) {
            bits[i] = (byte) getBit(value, i);
        }
        return bits;
    }

    /** Packs the elements back into a word, element 0 as the lowest bit; nonzero counts as set. */
    public static int fromBits(byte[] bits) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] != 0) {
                value |= 1 << i;
            }
        }
        return value;
    }
}
