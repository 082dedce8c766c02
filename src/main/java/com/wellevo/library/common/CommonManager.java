/*
 * Process-wide singleton around a native library, loaded when the class initializes, that also
 * tracks Bluetooth LE availability. initialize has to succeed first: it stores the context only if
 * native init returns true, looks up the adapter and registers a StateReceiver for adapter state
 * changes. Before that the UUID getters return null and getBluetoothState returns 3. The listeners
 * set is shared with StateReceiver, which walks it on each state broadcast. release shuts down the
 * native side and, once a context exists, the receiver and the listeners.
 */
package com.wellevo.library.common;

import app.ble.FragmentViewUtils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;

import log.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

@SuppressLint("MissingPermission")
public class CommonManager {

    public StateReceiver receiver;
    public BluetoothAdapter bluetoothAdapter;
    public boolean bleSupported;
    public static CommonManager instance;
    public boolean initialized;
    public Context context;
    /**
     * Copy-on-write so StateReceiver can iterate while listeners change, without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    static {
        // Runs on first use of the class, so a missing library makes that first use fail.
        System.loadLibrary("commJni");
    }

    public static CommonManager getInstance() {
        if (CommonManager.instance == null) {
            // Checks again under the class lock so two racing first callers do not each create an
            // instance.
            synchronized (CommonManager.class) {
                if (CommonManager.instance == null) {
                    CommonManager.instance = new CommonManager();
                }
            }
        }

        return CommonManager.instance;
    }

    private static native String getCharacteristicUUID(Context context, String key);

    public final String getCharacteristicUuid(String uuidKey) {
        // null until a successful initialize stores the context; after that the native code
        // resolves the key.
        if (context == null) {
            return null;
        } else {
            return CommonManager.getCharacteristicUUID(this.context, uuidKey);
        }
    }

    private static native String getDescriptorUUID();

    public final String getDescriptorUuid() {
        if (context == null) {
            return null;
        } else {
            return CommonManager.getDescriptorUUID();
        }
    }

    private static native String getServiceUUID(Context context, String key);

    // 获取uuid
    public final String getServiceUuid(String uuidKey) {
        if (context == null) {
            return null;
        } else {
            return CommonManager.getServiceUUID(this.context, uuidKey);
        }
    }

    // 蓝牙开关状态
    public final int getBluetoothState() {
        // Returns 3 with no context, 2 when initialize found no LE adapter, 1 when the adapter is
        // missing or off, and 0 when it is on; e.g. LE present but Bluetooth off gives 1.
        int i = 1;
        if (this.context == null) {
            return 3;
        }

        if (this.bleSupported) {
            if (this.context == null) {
                i = 1;
            } else if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isEnabled()) {
                i = 1;
            } else {
                i = 0;
            }
        } else {
            i = 2;
        }
        Logger.e("CommonManager", FragmentViewUtils.concatStringInt("蓝牙状态 state : ", i));
        return i;
    }

    private static native boolean init(Context context);

    private static native String initNetwork(Context context);

    public final void initialize(Context context) {
        boolean flag = false;
        // A false native result skips the rest, leaving the earlier context, receiver and adapter
        // as they were.
        this.initialized = CommonManager.init(context);
        if (this.initialized) {  // 库可用
            // Drops the receiver from an earlier initialize so a second call does not register
            // two.
            if (this.receiver != null && this.context != null) {
                this.context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
            this.context = context;
            initNetwork(this.context);
            // bleSupported is true only when the LE feature is reported and both BluetoothManager
            // and its adapter exist.
            if (this.context != null && this.context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager == null) {
                    Logger.e("CommonManager", "Unable to initialize BluetoothManager");
                } else {
                    this.bluetoothAdapter = bluetoothManager.getAdapter();
                    if (this.bluetoothAdapter != null) {
                        flag = true;
                    }
                }
            }

            this.bleSupported = flag;
            if (!this.bleSupported) {
                return;
            }

            this.receiver = new StateReceiver(this);
            this.context.registerReceiver(this.receiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        }
    }

    private static native void onRelease();

    public final void release() {
        // The native release runs even when no context was ever stored; context and adapter are
        // kept, so the getters still reach native code afterwards.
        onRelease();
        if(context == null) {
            return;
        }

        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

        this.listeners.clear();
    }
}
