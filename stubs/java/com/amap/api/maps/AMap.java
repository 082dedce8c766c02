// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one map: camera, map type and layers, markers, lines and the device's position,
 * which comes from a location client while "my location" is on. Each change redraws the MapView.
 */
public final class AMap {
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** The SDK's own starting camera. */
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public int mapType = MAP_TYPE_NORMAL;
    public String mapLanguage = CHINESE;
    public boolean trafficEnabled;
    public boolean buildingsShown = true;
    public boolean indoorMapShown;
    public MyTrafficStyle trafficStyle = new MyTrafficStyle();
    public MyLocationStyle myLocationStyle = new MyLocationStyle();
    public boolean myLocationEnabled;
    public Location myLocation;
    private OnMyLocationChangeListener myLocationListener;
    private AMapLocationClient locationClient;
    private ValueAnimator cameraAnimator;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (cameraAnimator != null) {
            cameraAnimator.cancel();
        }
        cameraPosition = update.apply(cameraPosition, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
        view.invalidate();
    }

    /** Moves the camera there over the duration, then calls the callback's onFinish. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        if (cameraAnimator != null) {
            cameraAnimator.cancel();
        }
        final CameraPosition from = cameraPosition;
        final CameraPosition to = update.apply(cameraPosition, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                cameraPosition = new CameraPosition(
                        new LatLng(from.target.latitude + (to.target.latitude - from.target.latitude) * f,
                                from.target.longitude + (to.target.longitude - from.target.longitude) * f),
                        from.zoom + (to.zoom - from.zoom) * f, from.tilt + (to.tilt - from.tilt) * f,
                        from.bearing + (to.bearing - from.bearing) * f);
                view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cameraAnimator == animator) {
                    cameraAnimator = null;
                }
                if (!cancelled && callback != null) {
                    callback.onFinish();
                }
            }
        });
        cameraAnimator = animator;
        animator.start();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        view.invalidate();
    }

    public void invalidate() {
        view.invalidate();
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public void setMapLanguage(String language) {
        // Only stores the language, and MapView never reads it. The SDK instead switches the map's
        // labels between Chinese and English.
        mapLanguage = language;
    }

    public void setTrafficEnabled(boolean enabled) {
        // MapView's onDraw draws no traffic layer, so turning traffic on only redraws the same
        // picture. The SDK overlays live traffic on the roads.
        trafficEnabled = enabled;
        view.invalidate();
    }

    public void showBuildings(boolean shown) {
        // Only stored: onDraw draws no buildings, unlike the SDK, which shows or hides its 3D
        // buildings.
        buildingsShown = shown;
    }

    public void showIndoorMap(boolean shown) {
        // Only stored: no indoor maps are drawn, unlike the SDK, which shows floor plans of the
        // buildings it has them for.
        indoorMapShown = shown;
    }

    public void setMyTrafficStyle(MyTrafficStyle style) {
        // The style is kept, but nothing draws traffic, so it changes nothing on screen.
        trafficStyle = style;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /** While on, a location client gives the device's position, drawn as a dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
        }
        view.invalidate();
    }

    void startLocating() {
        if (!myLocationEnabled || locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(view.getContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                boolean first = myLocation == null;
                myLocation = location;
                int type = myLocationStyle.type;
                if (type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                        || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && first)) {
                    cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                            cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
                }
                view.invalidate();
                if (myLocationListener != null) {
                    myLocationListener.onMyLocationChange(location);
                }
            }
        });
        locationClient.startLocation();
    }

    void stopLocating() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    void destroy() {
        stopLocating();
        if (cameraAnimator != null) {
            cameraAnimator.cancel();
        }
    }
}
