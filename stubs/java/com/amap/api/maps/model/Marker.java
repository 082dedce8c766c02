// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/** A marker on the map; the map view draws its icon at its position, scaled by its animation. */
public final class Marker {
    private final AMap map;
    public LatLng position;
    public final BitmapDescriptor icon;
    public final float anchorU;
    public final float anchorV;
    public float scaleX = 1f;
    public float scaleY = 1f;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.start(this);
        return true;
    }

    /** Redraws the map after an animation step changed the scale. */
    public void refresh() {
        map.invalidate();
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void destroy() {
        remove();
    }
}
