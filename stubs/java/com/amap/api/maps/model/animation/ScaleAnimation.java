// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

/** Scales a marker's icon from one size to another on each axis. */
public class ScaleAnimation extends Animation {
    private final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(Marker marker, float fraction) {
        marker.scaleX = fromX + (toX - fromX) * fraction;
        marker.scaleY = fromY + (toY - fromY) * fraction;
    }
}
