// Stands in for the AMap location SDK (com.amap.api:location), which here wants a key and the
// network and never gives a fix: only the members the app calls, fed with the positions a run
// or a test sets through AMapLocationClient.setTestLocation.
package com.amap.api.location;

import android.location.Location;

/** A fix with the address the SDK looks up for it. */
public class AMapLocation extends Location {
    private String address = "";
    private String poiName = "";
    private String street = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
