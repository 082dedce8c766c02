package androidx.appcompat.app;

import android.content.ClipDescription;
import android.net.Uri;

import java.util.TimerTask;

import app.ble.BleConnector;
import log.Logger;

/**
 * One class for several small holders, chosen by the id given to the constructor. 5: the BLE
 * module, b the context, c the BleConnector, d its Bluetooth state listener; A writes a command
 * and writeData a watch-face chunk, both on the other service (characteristics 2 and 3 of
 * otherUuids). 12: a pull layout's auto-scroll timer, b the handler, c the Timer, d the task
 * scheduled on it. The Uri constructor keeps a content Uri, its description and the link Uri.
 */
public final class p0_2 {
    public final int a;
    public Object b;
    public Object c;
    public Object d;

    public p0_2(byte unused, int id) {
        this.a = id;
    }

    public p0_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.a = 0;
        this.b = contentUri;
        this.c = description;
        this.d = linkUri;
    }

    public final boolean writeCommand(byte[] value, boolean noResponse) {
        BleConnector connector = (BleConnector) this.c;
        if (connector == null) {
            Logger.error("BleModel", "mBleManager is null !!!");
            return false;
        }
        return connector.writeOtherCharacteristic(connector.otherUuids[2], value, noResponse);
    }

    public final boolean writeData(byte[] value, boolean noResponse) {
        BleConnector connector = (BleConnector) this.c;
        if (connector == null) {
            Logger.error("BleModel", "mBleManager is null !!!");
            return false;
        }
        return connector.writeOtherCharacteristic(connector.otherUuids[3], value, noResponse);
    }

    // Id 12: cancels the scheduled task, if any.
    public final void cancelTimer() {
        if (this.d != null) {
            ((TimerTask) this.d).cancel();
            this.d = null;
        }
    }
}
