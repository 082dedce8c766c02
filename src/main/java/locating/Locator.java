package locating;

import com.amap.api.location.AMapLocation;

/**
 * Holds the listener type of a one-time location request (core.CoreManager.requestLocation).
 */
public final class Locator {
    public interface OnLocatedListener {
        void onLocated(AMapLocation aMapLocation);
    }
}
