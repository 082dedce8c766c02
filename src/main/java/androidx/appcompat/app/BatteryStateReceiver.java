package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bridge.PowerStatusReceiver;

/**
 * Battery broadcasts for the QR screen's inactivity timer: on battery the timer starts again,
 * while charging it is cancelled.
 */
public final class BatteryStateReceiver extends BroadcastReceiver {
    public final PowerStatusReceiver owner;

    public BatteryStateReceiver(PowerStatusReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            if (intent.getIntExtra("plugged", -1) <= 0) {
                this.owner.refresh();
            } else {
                this.owner.cancel();
            }
        }
    }
}
