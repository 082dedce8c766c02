/*
 * Auto-focus callback bound to a CameraActivity. When focusing succeeds, it clears the one-shot
 * preview callback on the activity's camera; when focusing fails, it does nothing.
 */
package app.bralazo.listeners;

import android.hardware.Camera;

import com.wellevo.bralazo.activitys.CameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CameraAutoFocusListener implements Camera.AutoFocusCallback {
	
	public final CameraActivity cameraActivity;
	
	public CameraAutoFocusListener(CameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}
	
	@Override  // android.hardware.Camera.AutoFocusCallback
	public final void onAutoFocus(boolean it, Camera camera) {
		String TAG = CameraActivity.TAG;
		
		CameraActivity cameraActivity = this.cameraActivity;
		
		Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
		// By the time focus succeeds, the activity's camera must already be set, or checkNotNull
		// throws.
		if (it) {
			Camera activityCamera = cameraActivity.camera;
			Intrinsics.checkNotNull(activityCamera);
			activityCamera.setOneShotPreviewCallback((Camera.PreviewCallback) null);
		}
	}
}
