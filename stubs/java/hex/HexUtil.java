// Stands in for okio's internal decodeHexDigit (okio 2.8.0, internal/ByteString.kt), which Java
// source cannot reach; NotificationAccessHelper.decodeHex calls it.
package hex;

public final class HexUtil {
    public static int digitValue(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
