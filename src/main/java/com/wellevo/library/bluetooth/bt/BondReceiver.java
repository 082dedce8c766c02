/*
 * Logs each broadcast it receives: the action first, then, if a BluetoothDevice sits under the
 * standard device extra, that device's name and address. It keeps no state. An intent without an
 * action is dropped before any logging, and one without a device stops after the action line.
 */
package com.wellevo.library.bluetooth.bt;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.Logger;

public class BondReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action == null) {
            return;
        }
        Logger.info(null, "===" + action);
        BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if(device == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("BluetoothDevice: ");
        stringBuilder.append(device.getName());
        stringBuilder.append(", ");
        stringBuilder.append(device.getAddress());
        Logger.info(null, stringBuilder.toString());
    }
}
