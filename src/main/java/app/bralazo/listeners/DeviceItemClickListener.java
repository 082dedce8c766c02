/*
 * Handles a tap on a scanned Bluetooth device in DeviceActivity. It stops scanning, records the
 * chosen device's address and name, marks a bind as pending, starts the connection and shows a
 * connecting prompt. The activity's scanTimeoutTask is removed at the start and posted again at
 * the end, so the timeout counts from the tap.
 */
package app.bralazo.listeners;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DeviceActivity;

import app.camera.SyncManager;
import app.sync2.WatchSyncManager;
import app.util2.AppHelper;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	public final DeviceActivity activity;

	public DeviceItemClickListener(DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		DeviceActivity activity = this.activity;

		Intrinsics.checkNotNullParameter(activity, "this$0");
		Handler handler = activity.handler;
		Intrinsics.checkNotNull(handler);
		DeviceActivityRunnable timeoutTask = activity.scanTimeoutTask;
		// Removing the task first keeps just one pending copy of the timeout, because the same
		// runnable is posted again below.
		handler.removeCallbacks(timeoutTask);
		SyncManager.getInstance().setBleScanning(false);
		ArrayList deviceList = activity.deviceList;
		Intrinsics.checkNotNull(deviceList);
		// position indexes deviceList directly, so the list must still line up with the adapter's
		// rows, or get throws IndexOutOfBoundsException.
		BluetoothDevice device = (BluetoothDevice) deviceList.get(position);
		activity.deviceAddress = device.getAddress();
		activity.deviceName = device.getName();
		WatchSyncManager.getInstance().bindPending = true;
		SyncManager.getInstance().connectDevice(activity, activity.deviceAddress);
		AppHelper.showPromptDialog(activity, 1, activity.getResources().getString(R.string.device_dialog_connecting), false, R.drawable.check_update_img1, true);
		Handler delayHandler = activity.handler;
		Intrinsics.checkNotNull(delayHandler);
		// give up on the connection after 60 seconds
		delayHandler.postDelayed(timeoutTask, 60000L);
	}

}
