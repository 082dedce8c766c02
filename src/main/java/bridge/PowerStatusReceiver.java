package bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.BatteryStateReceiver;

/**
 * The QR screen's inactivity timer: the screen closes after 5 minutes without a refresh while
 * the phone runs on battery. receiver (registered by the screen) refreshes it on battery and
 * cancels it while charging.
 */
public final class PowerStatusReceiver implements Runnable {
    public final Object activity;
    public final Object receiver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean registered;

    public PowerStatusReceiver(Activity activity) {
        this.activity = activity;
        this.receiver = new BatteryStateReceiver(this);
    }

    @Override
    public void run() {
        ((Activity) this.activity).finish();
    }

    public synchronized void refresh() {
        cancel();
        this.handler.postDelayed(this, 5 * 60 * 1000L);
    }

    public synchronized void unregister() {
        cancel();
        if (this.registered) {
            ((Activity) this.activity).unregisterReceiver((BatteryStateReceiver) this.receiver);
            this.registered = false;
        } else {
            Log.w("f", "PowerStatusReceiver was never registered?");
        }
    }

    public synchronized void cancel() {
        this.handler.removeCallbacks(this);
    }

    public void release() {
        cancel();
    }
}
