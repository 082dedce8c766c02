package androidx.recyclerview.widget;

/**
 * An opened camera of the QR screen: e is the android.hardware.Camera, c its facing (1 back,
 * 2 front) and d the sensor's mounting orientation in degrees.
 */
public final class w_2 {
    public final Object e;
    public final int c;
    public final int d;

    public w_2(Object camera, int facing, int orientation) {
        this.e = camera;
        this.c = facing;
        this.d = orientation;
    }
}
