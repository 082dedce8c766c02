package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.PickerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import settings.SettingsStore;
import standin.watch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The watch's settings screens, opened from the Device tab with the stand-in watch connected. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest extends MainScreenTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private StandInWatch watch;

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** J8: the rows follow the watch's type (62), the brightness switch (0E) and find my watch (28). */
    @Test
    public void settingsHubShowsTheWatchsRowsAndSendsItsCommands() throws Exception {
        watch = bound(watchNearby());
        Activity settings = fromDeviceTab(R.id.device_frg_item6);
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rl_check_time).getVisibility());
        for (int row : new int[]{R.id.setting_rl_sleep_time, R.id.setting_rl_heartrate, R.id.setting_rl_outsit_remind,
                R.id.setting_rl_bright_switch, R.id.setting_rl_find_device}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }
        int before = received().size();
        CompoundButton bright = settings.findViewById(R.id.setting_bright_switchbutton);
        bright.performClick();
        settings.findViewById(R.id.setting_rl_find_device).performClick();
        idle(300);
        assertFalse(bright.isChecked());
        assertEquals("0", watch.setting("brightness"));
        assertEquals(List.of("0E", "28"), received().subList(before, received().size()));
        assertTrue(watch.getLog().contains("  ringing"));
    }

    /** J9: the hands turned (65), stepped (63) and set to 12:00 (66), then the phone's time sent (01). */
    @Test
    public void watchHandsAreSetThenTheTimeIsSent() throws Exception {
        // remind_mode 0x27: the hands' screen shows (bit 2) and they are set in 2 stages (top nibble).
        watchNearby();
        watch = bound(StandInWatch.parse(Files.readString(Path.of("stubs/watch/example-watch.txt")) + "remind_mode = 39\n").attach());
        Activity settings = fromDeviceTab(R.id.device_frg_item6);
        settings.findViewById(R.id.setting_rl_check_time).performClick();
        Activity hands = next(settings);
        int before = received().size();
        View dial = hands.findViewById(R.id.time_setting_circlerview);
        touch(dial, MotionEvent.ACTION_DOWN, 30);
        touch(dial, MotionEvent.ACTION_MOVE, 60);
        touch(dial, MotionEvent.ACTION_UP, 90);
        hands.findViewById(R.id.time_setting_btn_left).performClick();
        hands.findViewById(R.id.time_setting_next).performClick();
        assertEquals(View.VISIBLE, hands.findViewById(R.id.time_setting_scale).getVisibility());
        hands.findViewById(R.id.time_setting_time_m_right_small).performClick();
        hands.findViewById(R.id.time_setting_next).performClick();
        idle(300);
        assertEquals("1 2 12:00", watch.setting("hands"));
        assertEquals("4 0 0", watch.setting("gear"));
        assertTrue(hands.isFinishing());
        next(hands).findViewById(R.id.time_setting4_over).performClick();
        assertEquals(List.of("65", "65", "63", "63", "66", "01"), received().subList(before, received().size()));
        assertTrue(watch.getLog().get(watch.getLog().size() - 2).startsWith("  clock set to " + LocalDate.now()));
    }

    /**
     * J10: sleep time, heart-rate monitor and sit reminder each read the watch (33, 52, 26) and set
     * it (32, 51, 25); the pref is saved once the watch answers.
     */
    @Test
    public void remindersAreReadFromAndSetOnTheWatch() throws Exception {
        watch = bound(watchNearby());
        Activity settings = fromDeviceTab(R.id.device_frg_item6);
        settings.findViewById(R.id.setting_rl_sleep_time).performClick();
        Activity sleep = next(settings);
        assertEquals("22:00 07:00", text(sleep, R.id.sleep_time_setting_start) + " " + text(sleep, R.id.sleep_time_setting_stop));
        sleep.findViewById(R.id.sleep_time_setting_rl_start).performClick();
        pickTime("23", "30");
        assertEquals("1 23:30 07:00", watch.setting("sleep_window"));
        assertEquals("1-23:30-07:00", SettingsStore.getInstance().getString("sleep_time"));

        settings.findViewById(R.id.setting_rl_heartrate).performClick();
        Activity heartRate = next(settings);
        assertEquals("00:00 23:59", text(heartRate, R.id.heart_rate_monitor_start) + " " + text(heartRate, R.id.heart_rate_monitor_stop));
        heartRate.findViewById(R.id.heart_rate_monitor_switchbutton_function).performClick();
        idle(300);
        assertEquals("0 00:00 23:59", watch.setting("hr_monitor"));
        assertEquals("0-00:00-23:59", SettingsStore.getInstance().getString("heart_rate"));

        settings.findViewById(R.id.setting_rl_outsit_remind).performClick();
        Activity sit = next(settings);
        assertEquals("09:00 18:00", text(sit, R.id.outsit_remind_start) + " " + text(sit, R.id.outsit_remind_stop));
        sit.findViewById(R.id.outsit_remind_switchbutton_function).performClick();
        idle(300);
        assertEquals("0 09:00 18:00", watch.setting("sit_reminder"));
        assertEquals("0-09:00-18:00", SettingsStore.getInstance().getString("outsit_time"));
        assertEquals(List.of("33", "32", "52", "51", "26", "25"), received().subList(received().size() - 6, received().size()));
    }

    /** The time dialog shown: its hour and minute wheels turned to the given items, then confirmed. */
    private static void pickTime(String hour, String minute) {
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) dialog.getChildAt(1);
        ((PickerView) wheels.getChildAt(0)).setSelected(hour);
        ((PickerView) wheels.getChildAt(1)).setSelected(minute);
        ((ViewGroup) dialog.getChildAt(2)).getChildAt(1).performClick();
        idle(300);
    }

    /** A finger on the dial at the given angle from 12 o'clock, then 100 ms. */
    private static void touch(View dial, int action, double degrees) {
        double r = dial.getWidth() / 3.0, a = Math.toRadians(degrees);
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (dial.getWidth() / 2 + r * Math.sin(a)),
                (float) (dial.getHeight() / 2 - r * Math.cos(a)), 0));
        idle(100);
    }

    /** The main screen with the watch connected, then the Device tab's row tapped. */
    private Activity fromDeviceTab(int row) {
        Activity main = open();
        idle(3000);
        main.findViewById(R.id.main_tab_device).performClick();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** The screen the activity started, opened as the system opens it. */
    private Activity next(Activity from) {
        idle(300);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            screens.add(screen);
            screen.setup().visible();
            idle(300);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The commands the stand-in watch received, in order (two hex digits each), less the service's battery polls. */
    private List<String> received() {
        List<String> commands = new ArrayList<>();
        for (String line : watch.getLog()) {
            if (line.startsWith("< FFF6 ") && !line.startsWith("< FFF6 13")) {
                commands.add(line.substring(7, 9));
            }
        }
        return commands;
    }
}
