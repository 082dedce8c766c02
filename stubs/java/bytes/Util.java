// Stands in for okio's internal -Util.checkOffsetAndCount (okio 2.8.0), which Java source cannot
// reach; NotificationAccessHelper.toByteString calls it.
package bytes;

public final class Util {
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
