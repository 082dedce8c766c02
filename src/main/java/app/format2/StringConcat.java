/*
 * Joins two strings by appending the second to the first with a StringBuilder.
 */
package app.format2;

public abstract class StringConcat {
    public static String concat(String string, String toWrite) {
        return new StringBuilder(string).append(toWrite).toString();
    }
}
