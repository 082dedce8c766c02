package databinding;

import android.view.SurfaceView;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * View binding of R.layout.activity_camera: the preview surface, the top bar (flash options,
 * switch camera) and the bottom bar (close, shutter, gallery) of CameraActivity.
 */
public final class ActivityCameraBinding {
    public final RelativeLayout root;
    public final Button bottom_center;
    public final Button bottom_left;
    public final Button bottom_right;
    public final RelativeLayout bottomRl;
    public final SurfaceView cameraPreview;
    public final Button top_left;
    public final Button top_right;
    public final RelativeLayout topRl;

    public ActivityCameraBinding(RelativeLayout root, Button bottom_center, Button bottom_left, Button bottom_right,
            RelativeLayout bottomRl, SurfaceView cameraPreview, Button top_left, Button top_right, RelativeLayout topRl) {
        this.root = root;
        this.bottom_center = bottom_center;
        this.bottom_left = bottom_left;
        this.bottom_right = bottom_right;
        this.bottomRl = bottomRl;
        this.cameraPreview = cameraPreview;
        this.top_left = top_left;
        this.top_right = top_right;
        this.topRl = topRl;
    }
}
