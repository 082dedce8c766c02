/*
 * Robolectric test of one outdoor session from start to history list. It feeds two GPS fixes 0.009
 * degrees of latitude apart through the shadow LocationManager, adds a step-counter sensor, and
 * drives the sport screen with timed presses from the hold helper. It then checks that the
 * step-counter listener is gone after destroy, and that the history lists one session whose
 * distance equals Location.distanceBetween for the two fixes.
 */
package com.wellevo.bralazo.activitys.outdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;

import i1.SportManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** An outdoor session takes the phone's positions, pauses when held, and is listed. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorSportTest extends MainScreenTest {

    @Test
    public void sessionWithThePhonesPositionsIsSavedAndListed() throws Exception {
        watchNearby();
        LocationManager phone = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The first fix; every fix shares longitude 121.4737, so only latitude moves.
        shadowOf(phone).simulateLocation(position(31.2304));
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // Without a step-counter sensor there would be nothing for the session to register with,
        // and the unregister check below would prove nothing.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Activity outdoor = Robolectric.buildActivity(OutdoorActivity.class).setup().visible().get();
        outdoor.findViewById(R.id.outdoor_btn_start).performClick();
        idle(4000);
        // started returns the activity the outdoor screen launched, here the running session.
        Activity sport = started(outdoor);
        idle(2000);
        // The second fix is 0.009 degrees north of the first, roughly one kilometre.
        shadowOf(phone).simulateLocation(position(31.2394));
        idle(2000);

        // Pause let go early, then held until its ring is full; then Stop.
        hold(sport.findViewById(R.id.task_d_recovery_view), 500);
        // Two seconds is long enough to fill the pause ring, where 500 ms was not.
        hold(sport.findViewById(R.id.task_d_recovery_view), 2000);
        sport.findViewById(R.id.task_d_slow_jogging_view).performClick();
        assertTrue(sport.isFinishing());
        // Once destroyed, the screen leaves the phone's step counter unregistered.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(sport);
        assertFalse(shadowOf(sensors).hasListener(SportManager.getInstance()));

        outdoor.findViewById(R.id.head_view_right_layout).performClick();
        Activity history = started(outdoor);
        // Exactly one session must be saved for this run.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.outdoor_history_recyclerview)).getAdapter().getItemCount());
        float[] metres = new float[1];
        Location.distanceBetween(31.2304, 121.4737, 31.2394, 121.4737, metres);
        // Locale.US keeps a point as the decimal mark, so the expected text matches the history
        // item's two-decimal distance in km.
        assertEquals(String.format(Locale.US, "%.2f", metres[0] / 1000), text(history, R.id.outdoor_history_item_distance));

        // A long press offers the delete popup and opens no route.
        hold(((RecyclerView) history.findViewById(R.id.outdoor_history_recyclerview)).getChildAt(0), 1000);
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    /**
     * The down event has time 0 and the up event time ms, with ms of idling between them so timers
     * for long presses can fire; the 600 ms afterwards lets the release's effects run.
     */
    private static void hold(View view, long ms) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(600);
    }

    private static Location position(double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(121.4737);
        // Each fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
