package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.wellevo.bralazo.event.SppDataEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The BLE scan module. MControlService builds it when Bluetooth is supported, SyncManager starts
 * and stops the scan, and BleScanCallback reports the devices found to scanListener.
 */
public final class BleScanManager {
    public String tag;
    public boolean bleAvailable;
    public BluetoothAdapter bluetoothAdapter;
    public ArrayList<String> filterNames;
    public ArrayList<ScanResult> scanResults;
    public final ArrayList<ScanFilter> filters = new ArrayList<>();
    public ScanSettings scanSettings;
    public BleScanCallback scanCallback;
    public Object scanListener;
    public BluetoothLeScanner scanner;
    public boolean isScanning;

    public final void stopScan() {
        if (isScanning) {
            isScanning = false;
            scanner.stopScan(scanCallback);
            if (scanListener != null) EventBus.getDefault().post(new SppDataEvent(1001));
        }
    }

    public final void release() {
        stopScan();
    }
}
