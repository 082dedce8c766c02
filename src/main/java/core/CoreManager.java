/*
 * Gets a single location result: requestLocation starts a one-shot AMap client and, on its first
 * callback, destroys that client and passes the location to the caller's listener.
 */
package core;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import locating.Locator;
import log.AppContext;

/**
 * Asks the AMap location client for one fix and hands it to the listener.
 */
public final class CoreManager {
    private static final CoreManager instance = new CoreManager();

    public static CoreManager getInstance() {
        return instance;
    }

    public void requestLocation(final Locator.OnLocatedListener listener) {
        // A new client per call, so overlapping requests run separately and each releases only its
        // own client.
        final AMapLocationClient client = new AMapLocationClient(AppContext.getInstance().context);
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is released before the listener runs; the location is handed on as
                // reported, so any error code in it is the listener's to check.
                client.onDestroy();
                listener.onLocated(location);
            }
        });
        client.startLocation();
    }
}
