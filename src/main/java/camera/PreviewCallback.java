package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import app.camera.CameraConfig;

/**
 * Sends one preview frame to previewHandler as message previewMessage, with the preview size
 * CameraConfig chose as arg1 and arg2.
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    public final CameraConfig configManager;
    public Handler previewHandler;
    public int previewMessage;

    public PreviewCallback(CameraConfig configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = (Point) this.configManager.cache;
        Handler handler = this.previewHandler;
        if (resolution != null && handler != null) {
            handler.obtainMessage(this.previewMessage, resolution.x, resolution.y, data).sendToTarget();
            this.previewHandler = null;
        }
    }
}
