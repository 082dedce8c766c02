// Stands in for the AMap location SDK (com.amap.api:location), which here wants a key and the
// network and never gives a fix: only the members the app calls, over the phone's own position
// from Android's LocationManager.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    /** The SDK's default interval between fixes, in ms; the app sets none. */
    private long interval = 2000;

    /** A once client stops after its first fix. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return interval;
    }
}
