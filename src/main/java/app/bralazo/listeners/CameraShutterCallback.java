/*
 * Camera shutter callback whose onShutter only reads CameraActivity's tag into a local and takes
 * no other action.
 */
package app.bralazo.listeners;

import android.hardware.Camera;

import com.wellevo.bralazo.activitys.CameraActivity;

public final class CameraShutterCallback implements Camera.ShutterCallback {
    @Override // android.hardware.Camera.ShutterCallback
    public final void onShutter() {
        String TAG = CameraActivity.TAG;
    }
}
