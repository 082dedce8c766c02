// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.model;

/** How the map shows and follows the device's position. */
public final class MyLocationStyle {
    /** Shows the position and leaves the camera alone. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Moves the camera to the first fix only. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Moves the camera to every fix. */
    public static final int LOCATION_TYPE_FOLLOW = 2;

    public BitmapDescriptor icon;
    public int strokeColor = 0xff3a8cf4;
    public float strokeWidth = 1f;
    public int radiusFillColor = 0x333a8cf4;
    public int type = LOCATION_TYPE_FOLLOW;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
