// Stands in for the AMap location SDK (com.amap.api:location), which here wants a key and the
// network and never gives a fix: only the members the app calls, over the phone's own position
// from Android's LocationManager.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix. Its address, street and place name stay empty: AMap's server looks them up, and it can't
 * be had here.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /** 0: a fix from the phone's position is never a failed one. */
    public int getErrorCode() {
        return 0;
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
