package strings;

/** String helper of the inlined Kotlin trim. */
public final class StringUtil {
    /** The part of s from start up to and including end; step is the 1 added to end. */
    public static String substringOf(int end, int step, int start, String s) {
        return s.substring(start, end + step);
    }
}
