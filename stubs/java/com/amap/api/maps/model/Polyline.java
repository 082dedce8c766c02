// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/** A line through points on the map. */
public final class Polyline {
    private final AMap map;
    public final List<LatLng> points;
    public final float width;
    public final int color;
    public final boolean gradient;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        // A textured or gradient line has no single colour of its own.
        gradient = options.gradient || options.customTexture != null;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        map.invalidate();
    }

    public void remove() {
        map.removePolyline(this);
    }
}
