/*
 * Holds one BLE GATT link to a device address, with the UUIDs used on it. connect checks the
 * adapter and address, closes any earlier link, marks the state as connecting, and opens GATT with
 * a transport and PHY chosen by API level, passing gattCallback. closeGatt tears the link down and
 * tells gattListener. resetConnection pairs closeGatt with scheduleReconnect, which posts task 0
 * of TaskRunnable to call connect again one second later with the stored address. notifyListeners
 * passes one characteristic value to each handler in dataListeners, and the other-service methods
 * enable notification on, and write to, characteristics under otherUuids[0].
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.v_2;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import app.bridge.TaggedCallback;
import app.camera.DataSyncHandler;
import app.camera.SyncManager;
import app.format.ViewUtils;
import log.Logger;
import app.sync2.WatchDataHandler;

public final class BleConnector {
    public boolean autoConnect;
    public BluetoothAdapter bluetoothAdapter;
    public WatchDataHandler bleCallback;
    public DataSyncHandler dataCallbackHolder;
    /**
     * Cast to WatchDataHandler by notifyListeners; because the set is copy-on-write, it can change
     * while notifyListeners iterates without a ConcurrentModificationException.
     */
    public CopyOnWriteArraySet dataListeners;
    /**
     * Reused by scheduleReconnect and by task 0 of TaskRunnable to retry the same device.
     */
    public String deviceAddress;
    /**
     * Looked up by findDescriptor on a characteristic that passes its property check.
     */
    public UUID descriptorUuid;
    public GattCallback gattCallback;
    public BluetoothGatt gatt;
    public TaggedCallback gattListener;
    public v_2 owner;
    /**
     * Index 0 names the other service and index 1 its characteristic for enableOtherNotification;
     * writeOtherCharacteristic reads only index 0.
     */
    public UUID[] otherUuids;
    public UUID notifyUuid;
    public UUID writeUuid;
    public UUID serviceUuid;
    public Context context;
    public boolean isConnecting;
    public String tag;
    /**
     * 0 after closeGatt and 1 once connect has a device; connect skips the whole attempt while it
     * is 1 or 2.
     */
    public int connectionState;
    /**
     * Negative means unset: on API 26 and up, connect replaces it with 1, which the log names
     * PHY_LE_1M_MASK.
     */
    public int phyMode;
    /**
     * Negative means unset: on API 23 and up, connect sets 2, BluetoothDevice.TRANSPORT_LE; below
     * API 23 it is not used.
     */
    public int transportMode;

    /**
     * Disconnect comes before the cache refresh and close after it, each in its own try, so one
     * failing does not skip the others. Listeners hear about the disconnect only on a change from a non-zero
     * state, so repeated calls notify once.
     */
    public final void closeGatt() {
        if (this.gatt != null) {
            try {
                this.gatt.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // refresh is found by reflection on the runtime class, and its result is only
                // logged; a missing method or a failed invoke is caught, so close still runs.
                Method method = this.gatt.getClass().getMethod("refresh", new Class[0]);
                if (method != null) {
                    boolean booleanValue = ((Boolean) method.invoke(this.gatt, new Object[0])).booleanValue();
                    Logger.error(this.tag, "回收蓝牙" + booleanValue);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                this.gatt.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // With the field null, enableOtherNotification and writeOtherCharacteristic return
            // early until connect opens a new link.
            this.gatt = null;
        } else {
            Logger.info(this.tag, "justClose -- gatt is null");
        }
        if (this.connectionState != 0) {
            this.connectionState = 0;
            if (this.gattListener != null) {
                this.gattListener.onConnectionChanged(false, null);
            }
        }
    }

    /**
     * Characters 4 to 8 of the UUID string give its 16-bit short form:
     * 0000fff1-0000-1000-8000-00805f9b34fb yields fff1. The value is read again for each listener
     * and passed on with the tag in str.
     */
    public static void notifyListeners(BleConnector bleConnector, BluetoothGattCharacteristic bluetoothGattCharacteristic, String str) {
        Iterator it = bleConnector.dataListeners.iterator();
        while (it.hasNext()) {
            WatchDataHandler watchDataHandler = (WatchDataHandler) it.next();
            byte[] value = bluetoothGattCharacteristic.getValue();
            watchDataHandler.handleReceivedData(str, bluetoothGattCharacteristic.getUuid().toString().substring(4, 8), value);
        }
    }

    public final void resetConnection() {
        // Closing first brings connectionState to 0, so the delayed connect is not skipped as
        // still connecting.
        closeGatt();
        scheduleReconnect();
    }

    /**
     * i is a property mask; enableOtherNotification passes 16, the PROPERTY_NOTIFY bit. Null comes
     * back when the bit is absent or when the characteristic has no descriptor with
     * descriptorUuid.
     */
    public final BluetoothGattDescriptor findDescriptor(BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
        if ((bluetoothGattCharacteristic.getProperties() & i) == 0) {
            return null;
        }
        return bluetoothGattCharacteristic.getDescriptor(this.descriptorUuid);
    }

    public final void scheduleReconnect() {
        // Needs both a non-empty address and autoConnect; the main-looper handler then runs task 0
        // after 1000 ms, and otherwise nothing is scheduled.
        if (!TextUtils.isEmpty(this.deviceAddress) && this.autoConnect) {
            Logger.info(this.tag, "reConnect : " + this.deviceAddress);
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(0, this), 1000);
            return;
        }
        Logger.info(this.tag, "reConnect : mDevice is null");
    }

    public final void enableOtherNotification() {
        // Each missing piece, from the UUIDs to the descriptor, is logged and ends the call, so
        // the caller is never told that notification stayed off.
        if (this.otherUuids != null && this.otherUuids[0] != null && this.otherUuids[1] != null) {
            if (this.gatt == null) {
                Logger.warn(this.tag, "gatt is null");
                return;
            }
            BluetoothGattService service = this.gatt.getService(this.otherUuids[0]);
            if (service == null) {
                Logger.error(this.tag, "other gattService is null");
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(this.otherUuids[1]);
            if (characteristic == null) {
                Logger.error(this.tag, "other characteristic is null");
                return;
            }
            BluetoothGattDescriptor findDescriptor = findDescriptor(characteristic, 16);
            if (findDescriptor != null) {
                findDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // writeDescriptor's boolean tells whether the write started; it is logged, not
                // returned.
                Logger.info(this.tag, "OtherNotification descriptor setValue: " + (this.gatt.writeDescriptor(findDescriptor) ? "success" : "failed"));
                return;
            }
            Logger.info(this.tag, "OtherNotification descriptor is null");
            return;
        }
        Logger.warn(this.tag, "OTHER_UUIDS is null");
    }

    /**
     * False when gatt, the service under otherUuids[0] or the characteristic uuid is missing;
     * otherwise it returns whether writeCharacteristic started.
     */
    public final boolean writeOtherCharacteristic(UUID uuid, byte[] bArr, boolean z) {
        int i;
        if (this.gatt == null) {
            return false;
        }
        BluetoothGattService service = this.gatt.getService(this.otherUuids[0]);
        if (service == null) {
            Logger.error(this.tag, "other service not found!");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        if (characteristic == null) {
            Logger.error(this.tag, "other READ_WRITE Copntrol Point charateristic not found!");
            return false;
        }
        // z true picks type 1, WRITE_TYPE_NO_RESPONSE; false picks type 2, WRITE_TYPE_DEFAULT,
        // which asks the device for a response.
        if (z) {
            i = 1;
        } else {
            i = 2;
        }
        characteristic.setWriteType(i);
        characteristic.setValue(bArr);
        boolean writeCharacteristic = this.gatt.writeCharacteristic(characteristic);
        Logger.info(this.tag, "other writeCharacteristic=" + characteristic.getUuid() + " -- write : " + writeCharacteristic + "\nwriteValue = " + ViewUtils.bytesToHex(bArr));
        return writeCharacteristic;
    }

    public final void connect(String str, boolean z) {
        // Saved before any check, so a later reconnect retries these values even after this
        // attempt bails out.
        this.deviceAddress = str;
        this.autoConnect = z;
        if (this.bluetoothAdapter == null || str == null) {
            Logger.warn(this.tag, "BluetoothAdapter not initialized or unspecified address.");
        } else if (!this.bluetoothAdapter.isEnabled()) {
            Logger.warn(this.tag, "Bluetooth is closed.");
        } else if (this.connectionState != 2 && this.connectionState != 1) {
            // Drops any earlier link and sets connectionState to 0 before it becomes 1 below.
            closeGatt();
            BluetoothDevice bluetoothDevice;
            try {
                // A malformed address throws IllegalArgumentException here; the attempt then ends
                // with the state left at 0.
                bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(str);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (this.owner != null) {
                    Logger.info(((SyncManager) this.owner.b).tag, "蓝牙连接异常");
                }
                return;
            }
            // Marked before connectGatt so that another connect made meanwhile is skipped.
            this.connectionState = 1;
            if (this.transportMode < 0 && Build.VERSION.SDK_INT >= 23) {
                this.transportMode = 2;
            }
            if (this.phyMode < 0 && Build.VERSION.SDK_INT >= 26) {
                this.phyMode = 1;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // The label only feeds the log: mode 0 reads TRANSPORT_AUTO, 1 reads TRANSPORT_BREDR,
            // and anything else reads TRANSPORT_LE.
            String transport = "TRANSPORT_LE";
            if (sdkInt >= 26) {
                int i = this.transportMode;
                if (i == 0) {
                    transport = "TRANSPORT_AUTO";
                } else if (i == 1) {
                    transport = "TRANSPORT_BREDR";
                }
                int i3 = this.phyMode;
                Logger.info(this.tag, new StringBuilder("gatt = device.connectGatt(autoConnect = false, ")
                        .append(transport).append(", ")
                        .append(i3 == 1 ? "PHY_LE_1M_MASK" : i3 == 2 ? "PHY_LE_2M_MASK" : (Object) Integer.valueOf(i3))
                        .append(")").toString());
                // API 26 and up pass both transport and PHY, API 23 to 25 pass only transport, and
                // older versions pass neither; none of them receives the autoConnect field.
                this.gatt = SystemApiHelper.connectGatt(bluetoothDevice, this.context, this.gattCallback, this.transportMode, this.phyMode);
            } else if (sdkInt >= 23) {
                int i4 = this.transportMode;
                if (i4 == 0) {
                    transport = "TRANSPORT_AUTO";
                } else if (i4 == 1) {
                    transport = "TRANSPORT_BREDR";
                }
                Logger.info(this.tag, "gatt = device.connectGatt(autoConnect = false, " + transport + ")");
                this.gatt = SystemServiceHelper.connectGattWithTransport(bluetoothDevice, this.context, this.gattCallback, this.transportMode);
            } else {
                Logger.info(this.tag, "gatt = device.connectGatt(autoConnect = false)");
                this.gatt = bluetoothDevice.connectGatt(this.context, false, this.gattCallback);
            }
        }
    }
}
