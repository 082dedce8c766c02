// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    /** The resource is decoded by the map view that draws it. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
