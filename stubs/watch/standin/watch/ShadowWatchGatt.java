/*
 * Stands in for the real watch (a device), which is not here: the phone's side of its GATT link.
 * Name it in @Config(shadows = ShadowWatchGatt.class) so the app's characteristic writes reach
 * the StandInWatch attached under the device's address.
 */
package standin.watch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** Keeps ShadowBluetoothGatt's behaviour and hands each accepted write, in both API forms, to the watch. */
@Implements(BluetoothGatt.class)
public class ShadowWatchGatt extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt gatt;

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
