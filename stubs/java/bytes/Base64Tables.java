// Stands in for okio's internal Base64 alphabet (okio 2.8.0, -Base64.kt's BASE64), which Java
// source cannot reach; NotificationAccessHelper.decodeBase64 reads it.
package bytes;

public final class Base64Tables {
    public static final byte[] map = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
}
