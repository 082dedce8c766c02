/*
 * Stands in for the real watch (a device), which is not here: the phone's side of its GATT link.
 * Name it in @Config(shadows = ShadowWatchGatt.class) so the app's characteristic writes reach
 * the StandInWatch attached under the device's address.
 */
package standin.watch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** Keeps ShadowBluetoothGatt's behaviour and hands each accepted write, in both API forms, to the watch. */
@Implements(BluetoothGatt.class)
public class ShadowWatchGatt extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt gatt;

    /**
     * As on a phone, the end of the link is reported later, not from inside disconnect(), and not
     * at all once the app has closed the client or when no link is up.
     */
    @Implementation
    @Override
    protected void disconnect() {
        if (!isConnected()) {
            return;
        }
        BluetoothGattCallback callback = getGattCallback();
        setGattCallback(null);
        super.disconnect();
        setGattCallback(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isClosed() && callback != null) {
                callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        if (written) {
            hand(characteristic, characteristic.getValue(), characteristic.getWriteType());
        }
        return written;
    }

    @Implementation(minSdk = 33)
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        int status = super.writeCharacteristic(characteristic, value, writeType);
        if (status == 0) {
            hand(characteristic, value, writeType);
        }
        return status;
    }

    private void hand(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        StandInWatch watch = StandInWatch.attachedTo(gatt);
        if (watch != null) {
            watch.received(gatt, characteristic, value == null ? null : value.clone(), writeType);
        }
    }
}
