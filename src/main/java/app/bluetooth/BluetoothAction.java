/*
 * Handles Bluetooth turning off (release) and back on (reconnect) for one of several owner types,
 * chosen by kind. The owner is cast to the type that matches kind, so a kind paired with the wrong
 * owner throws ClassCastException. Kinds 0 and 1 read a manager from the owner and log an error
 * when it is null. Kind 2 only touches scanning state, and any other kind logs a message to the
 * owner's tag.
 */
package app.bluetooth;

import app.ble.BleConnector;

import androidx.appcompat.app.p0_2;

import log.Logger;

import app.tint.TintHelper;

import app.holder.MultiTypeHolder;

import app.camera.SyncManager;

import scan.BleScanManager;

import indoor.IndoorModuleHolder;

public final class BluetoothAction {
    /**
     * Picks the branch and the owner's type: 0 for p0_2, 1 for MultiTypeHolder, 2 for
     * IndoorModuleHolder, and any other value for SyncManager.
     */
    public final int kind;
    public final Object owner;

    public BluetoothAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void noOp() {
    }

    public final void release() {
        switch (kind) {
            case 0 -> {
                BleConnector c = (BleConnector) ((p0_2) owner).c;
                if (c != null) {
                    c.closeGatt();
                } else {
                    Logger.e("BleModel", "mBleManager is null !!!");
                }
            }
            case 1 -> {
                // For kind 1 only the null check runs, so a present manager is left untouched.
                TintHelper m = (TintHelper) ((MultiTypeHolder) owner).first;
                if (m == null) {
                    Logger.e("BtModel", "mBtManager is null !!!");
                }
            }
            case 2 -> {
                BleScanManager m2 = (BleScanManager) ((IndoorModuleHolder) owner).primary;
                if (m2 != null) {
                    // Kind 2 only clears the scanner's isScanning flag and stops nothing else.
                    m2.isScanning = false;
                }
            }
            default -> Logger.f(((SyncManager) owner).tag, "蓝牙已关闭");
        }
    }

    public final void reconnect() {
        switch (kind) {
            case 0 -> {
                Logger.f("BleModel", "STATE_ON reConnect");
                BleConnector c = (BleConnector) ((p0_2) owner).c;
                if (c != null) {
                    c.scheduleReconnect();
                } else {
                    Logger.e("BleModel", "mBleManager is null !!!");
                }
            }
            case 1 -> {
                Logger.f("BtModel", "STATE_ON reConnect");
                TintHelper m = (TintHelper) ((MultiTypeHolder) owner).first;
                if (m == null) {
                    Logger.e("BtModel", "mBtManager is null !!!");
                }
            }
            // Kind 2 has no reconnect step.
            case 2 -> {
            }
            default -> Logger.f(((SyncManager) owner).tag, "蓝牙已开启");
        }
    }
}
