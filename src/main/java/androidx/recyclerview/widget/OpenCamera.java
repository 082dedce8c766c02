package androidx.recyclerview.widget;

/**
 * An opened camera of the QR screen: camera is the android.hardware.Camera, facing its facing
 * (1 back, 2 front) and orientation the sensor's mounting orientation in degrees.
 */
public final class OpenCamera {
    public final Object camera;
    public final int facing;
    public final int orientation;

    public OpenCamera(Object camera, int facing, int orientation) {
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }
}
