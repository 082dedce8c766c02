/*
 * Drives a focus loop. The constructor calls run, run asks the camera to focus, and each focus
 * callback schedules run again 2 s later on the main looper. stop sets the flag that run checks
 * and removes the pending run, which ends the loop.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the QR screen's camera focusing: one auto-focus every 2 s while the focus mode is auto
 * or macro.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {
    public final Camera camera;
    public final boolean useAutoFocus;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean stopped;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        // For any other focus mode run does nothing, so the loop never starts and stop skips
        // cancelAutoFocus.
        this.useAutoFocus = "auto".equals(focusMode) || "macro".equals(focusMode);
        run();
    }

    @Override
    public synchronized void run() {
        if (this.useAutoFocus && !this.stopped) {
            this.camera.autoFocus(this);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        // Scheduled whether focusing succeeded or not, so a failed focus is simply tried again on
        // the next tick.
        this.handler.postDelayed(this, 2000L);
    }

    public synchronized void stop() {
        this.stopped = true;
        this.handler.removeCallbacks(this);
        if (this.useAutoFocus) {
            this.camera.cancelAutoFocus();
        }
    }
}
