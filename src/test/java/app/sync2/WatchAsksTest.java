package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import java.util.List;

import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the bound watch asks of the phone, answered while the main screen is open. */
@RunWith(RobolectricTestRunner.class)
public class WatchAsksTest extends MainScreenTest {

    @Test
    public void findPhoneMediaKeyAndBattery() throws Exception {
        StandInWatch watch = bound(watchNearby());
        MainActivityNew main = open();
        // The Device tab is the one whose battery text is read at the end of the test.
        main.findViewById(R.id.main_tab_device).performClick();
        idle(3000);

        watch.sendFindPhone();
        idle(300);
        // getLatestDialog gives the most recently shown dialog; its content must be the "finding"
        // string.
        assertEquals(main.getString(R.string.setting_find_device_finding),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // The alarm sound, looped until stopped.
        List<?> played = ReflectionHelpers.getField(shadowOf(app.camera.SyncManager.getInstance().notificationModel.soundPool), "playedSounds");
        // Exactly one entry means the alarm was started once.
        assertEquals(1, played.size());

        // Volume up (1), previous track (1).
        watch.sendMediaKey(1, 1, 0);
        idle(300);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        // Only the first and last dispatched events are checked, so the test holds however many
        // key events are dispatched per press.
        assertEquals(KeyEvent.KEYCODE_VOLUME_UP, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(keys.size() - 1).getKeyCode());

        watch.sendBattery(50);
        idle(300);
        assertEquals("50%", text(main, R.id.device_frg_electricity));
    }

    /** The location request (54) is answered with the phone's position (54), or D4 once it has none. */
    @Test
    public void locationRequestAnswersPositionOrNone() throws Exception {
        StandInWatch watch = bound(watchNearby());
        open();
        idle(3000);

        watch.sendLocationRequest();
        // until keeps idling until the watch has stored an answer; no fix has been simulated yet.
        until(() -> !watch.setting("location").isEmpty());
        assertEquals("none", watch.setting("location"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(2.25);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager now holds a last known fix for the next request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        watch.sendLocationRequest();
        until(() -> !"none".equals(watch.setting("location")));
        // The first nine characters are exactly the two coordinates, so anything the watch stores
        // after them is not checked.
        assertEquals("48.5 2.25", watch.setting("location").substring(0, 9));
    }
}
