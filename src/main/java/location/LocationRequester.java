package location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import app.camera.SyncManager;
import app.camera.TimedValue;
import app.sync2.CommandPacketBuilder;
import app.ui2.LocationTimerTask;

import com.wellevo.bralazo.event.LocationEvent;

import java.util.List;
import java.util.Timer;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Answers the watch's location request. start() runs a LocationTimerTask every second; each tick
 * asks the enabled providers on handler's thread, and the first fix found is kept in the owner's
 * locationEvent and sent to the watch with the time zone offset timedValue carries.
 */
public final class LocationRequester {
    public static final Lazy<LocationRequester> instance = LazyKt.lazy(LocationRequester::new);
    public final String tag = LocationRequester.class.getSimpleName();
    public Handler handler = new Handler(Looper.getMainLooper());
    public int failCount;
    public TimedValue timedValue;
    public LocationManager locationManager;
    public List<String> providers;
    public final LocationListener listener = this::onLocationReceived;
    public Timer timer;

    public final void start() {
        if (timer != null) {
            timer.cancel();
        }
        failCount = 0;
        timer = new Timer();
        timer.schedule(new LocationTimerTask(this), 0L, 1000L);
    }

    public final void onLocationReceived(Location location) {
        timer.cancel();
        locationManager.removeUpdates(listener);
        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setLatitude(location.getLatitude());
        locationEvent.setLongitude(location.getLongitude());
        timedValue.owner.locationEvent = locationEvent;
        SyncManager.getInstance().writeGattValue(CommandPacketBuilder.buildFloatPacket(1,
                (float) location.getLatitude(), (float) location.getLongitude(), timedValue.value));
    }
}
