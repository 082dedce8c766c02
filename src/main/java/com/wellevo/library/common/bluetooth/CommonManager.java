/*
 * Singleton that wraps the Bluetooth LE adapter together with a native library, which supplies a
 * setup result and the service, characteristic and descriptor UUID strings. initialize(context)
 * has to be called before anything else. It stores the context, runs native init, checks for BLE
 * hardware and an adapter, and then registers a receiver that passes adapter state changes on to
 * the registered listeners. The two flags initialized and available decide isReady and getState.
 * release unregisters the receiver and clears the listeners.
 */
package com.wellevo.library.common.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import listener.BluetoothStateListener;

import log.Logger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressLint("MissingPermission")
public class CommonManager {
    static {
        // The library is loaded when the class is initialised, before any native method can be
        // called. If it can't be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("bluetoothJni");
    }

    public Context context;
    public String TAG = CommonManager.class.getSimpleName();;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * The receiver can iterate this set while listeners are being added or removed, and each loop
     * sees a snapshot. Adding the same listener twice has no effect.
     */
    public Set<BluetoothStateListener> listeners = new CopyOnWriteArraySet<>();
    public boolean initialized;
    public boolean available;
    public BroadcastReceiver stateReceiver;

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    public static volatile CommonManager instance;

    // The UUIDs and the setup state are provided by the native library
    private native static boolean init(Context context);

    private native static String getCharacteristicUUID(Context context, String defUUID);

    private native static String getServiceUUID(Context context, String defUUID);

    private native static String getDescriptorUUID();

    private native static void onRelease();

    /**
     * Returns the instance with no context set. Until initialize runs, the UUID getters return
     * null.
     */
    public static CommonManager getInstance(){
        if (instance == null) {
            synchronized (CommonManager.class) {
                if (instance == null) {
                    instance = new CommonManager();
                }
            }
        }
        return instance;
    }

    public final boolean initAdapter(){
        // Fails on devices without the BLE feature, then if there is no BluetoothManager, then if
        // there is no adapter. Each failure leaves available false.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager == null) {
            Logger.info(TAG, "Unable to initialize BluetoothManager");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    public void requestEnable(Activity context, int code){
        try {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivityForResult(intent, code);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getState(){
        // Starts at 2 and keeps it whenever available is false, which includes when initialize
        // never ran or failed. For example, an adapter that is present but switched off gives 1,
        // and one that is switched on gives 0.
        int state = 2;
        if (available) {
            if (isBluetoothEnabled()) {
                state = 0;
            } else {
                state = 1;
            }
        }
        Logger.info(TAG, "蓝牙状态 state : " + state);
        return state;
    }

    public BluetoothAdapter getAdapter(){
        return bluetoothAdapter;
    }

    public String getCharacteristic(String defUUID){
        String uuid = null;
        // Without a context the native lookup is skipped and the method returns null.
        if(context != null){
            uuid = getCharacteristicUUID(context, defUUID);
        }
        return uuid;
    }

    public String getDescriptor(){
        String uuid = null;
        uuid = getDescriptorUUID();
        return uuid;
    }

    public String getService(String defUUID){
        String uuid = null;
        if(context != null) {
            uuid = getServiceUUID(context, defUUID);
        }
        return uuid;
    }

    public void initialize(Context context) {
        this.context = context;
        initialized = init(context);
        // If native init fails, the method returns before the adapter check. available then stays
        // false and no receiver is registered.
        if(!initialized){
            return;
        }

        available = initAdapter();
        if(!available){
            return;
        }

        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to STATE_OFF, which matches neither branch. Only
                // TURNING_OFF and ON reach the listeners; STATE_OFF and TURNING_ON are ignored.
                int stateExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (stateExtra == BluetoothAdapter.STATE_TURNING_OFF) {
                    for (BluetoothStateListener listener : listeners) {
                        listener.onBluetoothTurningOff();
                    }
                } else if (stateExtra == BluetoothAdapter.STATE_ON) {
                    for (BluetoothStateListener listener : listeners) {
                        listener.onBluetoothOn();
                    }
                }
            }
        };
        // The receiver is registered on the stored context, and release unregisters it from that
        // same context.
        this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public boolean isReady(){
        return initialized && available;
    }

    public boolean isBluetoothEnabled(){
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isInitialized(){
        return initialized;
    }

    public void release(){
        onRelease();
        if(context != null && stateReceiver != null){
            context.unregisterReceiver(stateReceiver);
            // stateReceiver is set to null so a second release skips unregisterReceiver.
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException.
            stateReceiver = null;
        }
        listeners.clear();
    }

    public void removeListener(BluetoothStateListener listener){
        listeners.remove(listener);
    }

    public void addListener(BluetoothStateListener listener){
        listeners.add(listener);
    }
}
