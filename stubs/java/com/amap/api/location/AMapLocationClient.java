// Stands in for the AMap location SDK (com.amap.api:location), which here wants a key and the
// network and never gives a fix: only the members the app calls, fed with the positions a run
// or a test sets through AMapLocationClient.setTestLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives its listener, on the main looper, the device's position: the one set when it starts and
 * each one set while it runs. With no position set it gives none, like a client without a fix.
 */
public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<>();
    private static AMapLocation location;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /** Sets the device's position and hands it to every started client. */
    public static void setTestLocation(AMapLocation newLocation) {
        List<AMapLocationClient> clients;
        synchronized (started) {
            location = newLocation;
            clients = new ArrayList<>(started);
        }
        for (AMapLocationClient client : clients) {
            client.deliver(newLocation);
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation current;
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
            current = location;
        }
        if (current != null) {
            deliver(current);
        }
    }

    public void stopLocation() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(final AMapLocation fix) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted() || listener == null) {
                    return;
                }
                if (option.isOnceLocation()) {
                    stopLocation();
                }
                listener.onLocationChanged(fix);
            }
        });
    }
}
