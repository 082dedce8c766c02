/*
 * Relays Bluetooth adapter state broadcasts to the BluetoothAction listeners in the shared set of
 * a CommonManager: release while the adapter turns off, reconnect once it is on.
 */
package com.wellevo.library.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bluetooth.BluetoothAction;

import java.util.concurrent.CopyOnWriteArraySet;

public class StateReceiver extends BroadcastReceiver {
    public final CommonManager manager;

    public StateReceiver(CommonManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 13: adapter turning off, 12: adapter on
        int i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
        if(i == 13) {
            // Iterates a snapshot of the copy-on-write set, so listeners added during the loop are
            // not called this time.
            for (BluetoothAction action : (CopyOnWriteArraySet<BluetoothAction>) manager.listeners) {
                action.release();
            }
        }
        else if (i == 12) {
            for (BluetoothAction action : (CopyOnWriteArraySet<BluetoothAction>) manager.listeners) {
                action.reconnect();
            }
        }
    }
}
