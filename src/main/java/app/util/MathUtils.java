/*
 * Small static helpers for starting a StringBuilder, decrementing a nonzero int and copying a
 * leading run of 1 to 9.
 */
package app.util;

public abstract class MathUtils {

    public static final int[] ascendingInts = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static StringBuilder newStringBuilder(String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }

    public static int decrement(int value) {
        if (value == 0) {
            // Zero is rejected, since throwing null raises NullPointerException.
            throw null;
        }
        return value - 1;
    }

    public static int[] copyPrefix(int length) {
        int[] result = new int[length];
        // The length must be 0 to 9, so 3 gives {1, 2, 3}.
        System.arraycopy(ascendingInts, 0, result, 0, length);
        return result;
    }

}
