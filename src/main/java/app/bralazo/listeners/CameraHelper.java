/*
 * Shared helper that picks a camera preview size. It also acts as the callback for a sync result,
 * a download cancel, and a dialog whose OK button opens the notification-listener settings. The
 * lazy singleton from getInstance is a separate object from the eager INSTANCE. The static
 * activity stack exists only once getInstance has run.
 */
package app.bralazo.listeners;

import android.app.Activity;
import android.hardware.Camera;

import com.wellevo.bralazo.activitys.CameraActivity;

import app.ble.FragmentViewUtils;
import app.callback.ResultCallback;
import log.Logger;
import app.sync2.SyncManager;
import app.telephony.NotificationAccessHelper;
import dialog.DialogActionListener;
import dialog.DownloadListener;

import java.util.List;
import java.util.Stack;
import kotlin.jvm.internal.Intrinsics;

public final class CameraHelper implements ResultCallback, DownloadListener, DialogActionListener {
	
	public static volatile CameraHelper instance;
	public static final CameraHelper INSTANCE = new CameraHelper();
	public static Stack<Activity> stack;
	
	/**
	 * Returns the size whose aspect ratio is nearest the target. The target ratio is height over
	 * width as given, while each candidate is long side over short side. For example, a 1080x1920
	 * target gives 1.778, so 1280x720 (1.778) beats 640x480 (1.333). On a tie the earlier size
	 * stays. An empty list gives null. A zero width makes the target infinite, so no difference is
	 * below the start value and the result is null too.
	 */
	public static final Camera.Size chooseClosestSize(int targetWidth, int targetHeight, List sizes) {
		String tag = CameraActivity.TAG;
		float targetRatio = targetHeight * 1.0F / targetWidth;
		Logger.info(CameraActivity.TAG, "targetRatio = " + targetRatio);
		Camera.Size bestSize = null;
		double minDiff = Double.MAX_VALUE;
		
		for (Camera.Size size : (List<Camera.Size>) sizes) {
			int width = size.width;
			int height = size.height;
			float ratio = width > height ? width * 1.0F / (float) height : height * 1.0F / (float) width;
			String sizeTag = CameraActivity.TAG;
			Logger.info(sizeTag, "尺寸 : " + width + "x" + height + " : " + ratio);
			
			double abs = (float) Math.abs((double) (targetRatio - ratio));
			if (abs < minDiff) {
				Logger.info(sizeTag, FragmentViewUtils.concatMixed("选择 : ", "x", size.width, size.height));
				bestSize = size;
				minDiff = abs;
			}
		}
		
		return bestSize;
	}
	
	public static CameraHelper getInstance() {
		// Double-checked locking on the volatile field means concurrent first callers still build
		// only one lazy instance.
		if (instance == null) {
			synchronized (CameraHelper.class) {
				if (instance == null) {
					CameraHelper helper = new CameraHelper();
					if (stack == null) {
						stack = new Stack();
					}
					
					instance = helper;
				}
			}
		}
		
		return instance;
	}
	
	@Override
	public void onResult(Object it) {
		// The sync starts for either Boolean value; an argument that is not a Boolean fails the
		// cast.
		Intrinsics.checkNotNullParameter((Boolean) it, "it");
		SyncManager.getInstance().start();
	}
	
	@Override  // dialog.DownloadListener
	public void onCancel() {
		SyncManager syncManager = SyncManager.getInstance();
		// The end-download task is posted only while the sync is unfinished, so a cancel after
		// completion posts nothing.
		if (!syncManager.finished) {
			syncManager.handler.post(syncManager.endDownloadTask);
		}
	}
	
	@Override  // dialog.DialogActionListener
	public void onLeftClick() {
	}
	
	@Override  // dialog.DialogActionListener
	public void onOkClick() {
		NotificationAccessHelper helper = NotificationAccessHelper.getInstance();
		helper.getClass();
		NotificationAccessHelper.openNotificationListenerSettings();
	}
	
	@Override  // dialog.DialogActionListener
	public void onRightClick() {
	}
}
