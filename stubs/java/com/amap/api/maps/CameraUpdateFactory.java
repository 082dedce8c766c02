// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    /**
     * Centres the bounds and takes the highest zoom at which they fit inside the map less the
     * padding on each side. A map that has no size yet keeps its zoom.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                double west = worldX(bounds.southwest.longitude), east = worldX(bounds.northeast.longitude);
                double north = worldY(bounds.northeast.latitude), south = worldY(bounds.southwest.latitude);
                float zoom = current.zoom;
                if (width > 2 * padding && height > 2 * padding) {
                    double fit = Math.min((width - 2 * padding) / Math.max(east - west, 1e-12),
                            (height - 2 * padding) / Math.max(south - north, 1e-12));
                    zoom = clampZoom(Math.log(fit / (256 * density)) / Math.log(2));
                }
                return new CameraPosition(fromWorld((west + east) / 2, (north + south) / 2), zoom,
                        current.tilt, current.bearing);
            }
        };
    }
}
