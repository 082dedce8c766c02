package c2;

import com.amap.api.maps.model.LatLng;

/**
 * Hears each position of i1.SportManager's session with what the location client says of it.
 */
public interface LocationCallback {
    /** address: the full address; place: the nearest point of interest; extra: the street. */
    void onLocation(LatLng location, String address, String place, String extra);
}
