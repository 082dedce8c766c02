/*
 * Opens two screens by explicit Intent once the main screen is up with the watch connected, and
 * checks what each shows. WeatherActivity must show today's ISO date and short US day name, and
 * must close on its back button. TestActivity's log is read after five seconds of idle time.
 * closeScreens tears down both screens afterwards.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.weather.WeatherActivity;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens nothing in this version opens, started by Intent as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class IntentScreensTest extends MainScreenTest {
    /**
     * Holds every controller that start builds, so closeScreens can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void weatherAndTestScreensOpenByIntent() throws Exception {
        bound(watchNearby());
        open();
        idle(3000);
        Activity weather = start(WeatherActivity.class);
        // LocalDate.toString gives yyyy-MM-dd, which must begin the date line.
        assertTrue(text(weather, R.id.weather_time_tv_date).startsWith(LocalDate.now().toString()));
        // On a Wednesday, for example, the label must read "Wed".
        assertEquals(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US), text(weather, R.id.weather_daily_forecasts_week));
        weather.findViewById(R.id.weather_title_btn_left).performClick();
        assertTrue(weather.isFinishing());

        // The test screen syncs the connected watch and lists each day synced: today's 3000 steps first.
        List<String> log = ((TestActivity) start(TestActivity.class)).getDataAdapter().getData();
        // The sync with the watch gets five seconds before the log is checked.
        idle(5000);
        assertEquals("前0天总运动信息同步完成", log.get(0));
        // The line itself is the failure message, so a mismatch shows what was logged.
        assertTrue(log.get(1), log.get(1).startsWith("数据--总运动 [步数=3000,"));
    }

    private Activity start(Class<? extends Activity> type) {
        // The Intent names only the class and carries no extras.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type));
        screens.add(screen);
        return screen.setup().visible().get();
    }
}
