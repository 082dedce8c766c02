// Stands in for the AMap location SDK (com.amap.api:location), which here wants a key and the
// network and never gives a fix: only the members the app calls, fed with the positions a run
// or a test sets through AMapLocationClient.setTestLocation.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;

    /** A once client stops after its first fix. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
