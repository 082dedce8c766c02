/*
 * Owns the scan screen's camera lifecycle. openDriver picks and opens a camera, configures it and
 * binds it to the surface. startPreview begins the preview and a new focus loop,
 * requestPreviewFrame arms a one-shot frame callback, and closeDriver releases the camera.
 * openDriver must run first: the other methods do nothing while camera is null. All public methods
 * are synchronized on the instance, so calls from the main thread and the decode thread do not
 * interleave.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.recyclerview.widget.OpenCamera;

import app.camera.CameraConfig;

import java.io.IOException;

/**
 * The QR screen's camera: opens the back camera, has CameraConfig set it up, runs the preview
 * and hands single preview frames to the decoder.
 */
public final class CameraManager {
    public final CameraConfig configManager;
    public final PreviewCallback previewCallback;
    /**
     * Wraps the open Camera with its facing code and sensor orientation; it is null before
     * openDriver and after closeDriver.
     */
    public OpenCamera camera;
    public AutoFocusManager autoFocusManager;
    /**
     * Cached by getFramingRect and cleared in closeDriver, so the next camera recomputes it.
     */
    public Rect framingRect;
    /**
     * Keeps startPreview from starting the preview twice, and keeps requestPreviewFrame from
     * asking for a frame before the preview runs.
     */
    public boolean previewing;

    public CameraManager(Context context) {
        // CameraConfig's camera methods read the Context from userInfo.
        this.configManager = new CameraConfig(0);
        this.configManager.userInfo = context;
        this.previewCallback = new PreviewCallback(this.configManager);
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        int count = Camera.getNumberOfCameras();
        // With no camera at all there is nothing to fall back to, so opening fails with an
        // IOException the caller must handle.
        if (count == 0) {
            throw new IOException("No cameras");
        }
        // The first back-facing camera, else camera 0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        while (cameraId < count) {
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            cameraId++;
        }
        // The loop reached count, so no back camera exists. Camera 0 is used and its info is read
        // again so that facing and orientation describe it; for example, a phone with only a front
        // camera opens that one.
        if (cameraId == count) {
            cameraId = 0;
            Camera.getCameraInfo(cameraId, info);
        }
        // Front cameras are tagged 2 and every other facing 1; orientation is the sensor's
        // mounting angle.
        this.camera = new OpenCamera(Camera.open(cameraId), info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 2 : 1, info.orientation);
        // Orientation and parameters are set before the surface is attached; the preview itself
        // only starts later, in startPreview.
        this.configManager.setCameraDisplayOrientation(this.camera);
        this.configManager.configureCamera(this.camera, false);
        ((Camera) this.camera.camera).setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (this.camera != null) {
            ((Camera) this.camera.camera).release();
            this.camera = null;
            this.framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (this.camera != null && !this.previewing) {
            ((Camera) this.camera.camera).startPreview();
            this.previewing = true;
            // A fresh focus loop for each preview start; its constructor issues the first
            // auto-focus at once.
            this.autoFocusManager = new AutoFocusManager((Camera) this.camera.camera);
        }
    }

    /**
     * The next preview frame goes to handler as message (width, height, data).
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (this.camera != null && this.previewing) {
            // Each request overwrites the target. PreviewCallback clears previewHandler after one
            // frame, so every decode needs its own request.
            this.previewCallback.previewHandler = handler;
            this.previewCallback.previewMessage = message;
            ((Camera) this.camera.camera).setOneShotPreviewCallback(this.previewCallback);
        }
    }

    /**
     * A centred square of 5/8 of the screen's shorter side, in screen pixels.
     */
    public synchronized Rect getFramingRect() {
        if (this.framingRect == null) {
            if (this.camera == null) {
                // Without a camera there is nothing to size against, so null is returned and
                // nothing is cached.
                return null;
            }
            // The screen size is read as a Point. For example, 1080x1920 gives size 675, left 202
            // and top 622, so the rect runs from (202,622) to (877,1297).
            Point screen = (Point) this.configManager.sleepTime;
            int size = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 2;
            this.framingRect = new Rect(left, top, left + size, top + size);
        }
        return this.framingRect;
    }

    public synchronized void setTorch(boolean on) {
        if (this.camera != null) {
            Camera theCamera = (Camera) this.camera.camera;
            Camera.Parameters parameters = theCamera.getParameters();
            // getParameters returns a copy, so the torch and exposure changes take effect only
            // once setParameters writes them back.
            this.configManager.setFlashAndExposure(parameters, on, false);
            theCamera.setParameters(parameters);
        }
    }
}
