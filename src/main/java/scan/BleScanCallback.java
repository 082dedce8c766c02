package scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.wellevo.bralazo.event.SppDataEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports each device the scan finds as message 1002 (obj the device, arg1 its RSSI), while the
 * manager has a listener.
 */
public final class BleScanCallback extends ScanCallback {
    public final BleScanManager manager;

    public BleScanCallback(BleScanManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // With names to filter on, only a device bearing one of them is reported.
        if (!manager.filterNames.isEmpty() && !manager.filterNames.contains(device.getName())) {
            return;
        }
        if (manager.scanListener != null) {
            EventBus.getDefault().post(new SppDataEvent(1002, result.getRssi(), device));
        }
    }
}
