/*
 * Drives the watch's settings screens against a connected StandInWatch and checks three sides of
 * each change: the setting the watch recorded, the command codes it received, and what the app
 * saved and shows. Most tests open their screen with fromDeviceTab, move on with next, and use
 * pick for wheel dialogs. next records each screen's controller in screens for teardown. Two tests
 * skip the Device tab. One round-trips an alarm packet through CommandPacketBuilder and
 * PacketParser. The other builds CalendarActivity and CustomMonthView directly and walks a fixed
 * run of days.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;
import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.calendar.CalendarActivity;
import com.wellevo.bralazo.activitys.calendar.views.CustomMonthView;
import com.wellevo.bralazo.entitys.ClockInfo;
import com.wellevo.bralazo.entitys.MenstrualCycleInfo;
import com.wellevo.bralazo.views.PickerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.format.DialogUtils;
import app.sync2.CommandPacketBuilder;
import app.sync2.PacketParser;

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
    /**
     * Only next() adds to this list, and closeScreens pauses, stops and destroys each entry after
     * every test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Each test that talks to the watch sets this first. received() reads this watch's log, so it
     * needs the field set.
     */
    private StandInWatch watch;

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** The rows follow the watch's type (62), the brightness switch (0E) and find my watch (28). */
    @Test
    public void settingsHubShowsTheWatchsRowsAndSendsItsCommands() throws Exception {
        // remind_mode 3: a watch without the hands' screen (bit 2 clear).
        watchNearby();
        // The remind_mode line is appended to the example file's text before parsing.
        watch = bound(StandInWatch.parse(Files.readString(Path.of("stubs/watch/example-watch.txt")) + "remind_mode = 3\n").attach());
        Activity settings = fromDeviceTab(R.id.device_frg_item6);
        // 3 is 0b011 with bit 2 clear, so the hands' row stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rl_check_time).getVisibility());
        for (int row : new int[]{R.id.setting_rl_sleep_time, R.id.setting_rl_heartrate, R.id.setting_rl_outsit_remind,
                R.id.setting_rl_bright_switch, R.id.setting_rl_find_device}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }
        // Commands before this index were sent while the screens opened, so only those sent by the
        // taps are compared.
        int before = received().size();
        CompoundButton bright = settings.findViewById(R.id.setting_bright_switchbutton);
        bright.performClick();
        settings.findViewById(R.id.setting_rl_find_device).performClick();
        idle(300);
        // One click leaves the switch unchecked, so it started checked.
        assertFalse(bright.isChecked());
        assertEquals("0", watch.setting("brightness"));
        // Brightness comes first, then find my watch, in tap order. received() has already dropped
        // the battery polls.
        assertEquals(List.of("0E", "28"), received().subList(before, received().size()));
        assertTrue(watch.getLog().contains("  ringing"));
    }

    /** The hands turned (65), stepped (63) and set to 12:00 (66), then the phone's time sent (01). */
    @Test
    public void watchHandsAreSetThenTheTimeIsSent() throws Exception {
        // remind_mode 0x27: the hands' screen shows (bit 2) and they are set in 2 stages (top nibble).
        watchNearby();
        // 39 is 0x27, that is 0b0010_0111: bit 2 is set and the top nibble is 2.
        watch = bound(StandInWatch.parse(Files.readString(Path.of("stubs/watch/example-watch.txt")) + "remind_mode = 39\n").attach());
        Activity settings = fromDeviceTab(R.id.device_frg_item6);
        settings.findViewById(R.id.setting_rl_check_time).performClick();
        Activity hands = next(settings);
        int before = received().size();
        View dial = hands.findViewById(R.id.time_setting_circlerview);
        // The three touches are 30° apart, clockwise. On a 300 x 300 dial the 90° touch lands at
        // (250, 150), at 3 o'clock.
        touch(dial, MotionEvent.ACTION_DOWN, 30);
        touch(dial, MotionEvent.ACTION_MOVE, 60);
        touch(dial, MotionEvent.ACTION_UP, 90);
        hands.findViewById(R.id.time_setting_btn_left).performClick();
        hands.findViewById(R.id.time_setting_next).performClick();
        // The scale shows once the first Next has been tapped.
        assertEquals(View.VISIBLE, hands.findViewById(R.id.time_setting_scale).getVisibility());
        hands.findViewById(R.id.time_setting_time_m_right_small).performClick();
        hands.findViewById(R.id.time_setting_next).performClick();
        idle(300);
        assertEquals("1 2 12:00", watch.setting("hands"));
        assertEquals("4 0 0", watch.setting("gear"));
        assertTrue(hands.isFinishing());
        next(hands).findViewById(R.id.time_setting4_over).performClick();
        // The 01 comes from the last screen's button, after the hands' commands.
        assertEquals(List.of("65", "65", "63", "63", "66", "01"), received().subList(before, received().size()));
        // The clock line is the log's second to last, not its last.
        assertTrue(watch.getLog().get(watch.getLog().size() - 2).startsWith("  clock set to " + LocalDate.now()));
    }

    /**
     * Sleep time, heart-rate monitor and sit reminder each read the watch (33, 52, 26) and set
     * it (32, 51, 25); the pref is saved once the watch answers.
     */
    @Test
    public void remindersAreReadFromAndSetOnTheWatch() throws Exception {
        watch = bound(watchNearby());
        Activity settings = fromDeviceTab(R.id.device_frg_item6);
        settings.findViewById(R.id.setting_rl_sleep_time).performClick();
        Activity sleep = next(settings);
        // Before any edit, the screen shows the window read from the watch.
        assertEquals("22:00 07:00", text(sleep, R.id.sleep_time_setting_start) + " " + text(sleep, R.id.sleep_time_setting_stop));
        sleep.findViewById(R.id.sleep_time_setting_rl_start).performClick();
        // The hour and minute wheels are set, then the dialog is confirmed.
        pick("23", "30");
        assertEquals("1 23:30 07:00", watch.setting("sleep_window"));
        // The pref joins the same three values with dashes. Its first field is the one the
        // function switch flips in the next two screens.
        assertEquals("1-23:30-07:00", SettingsStore.getInstance().getString("sleep_time"));

        settings.findViewById(R.id.setting_rl_heartrate).performClick();
        Activity heartRate = next(settings);
        assertEquals("00:00 23:59", text(heartRate, R.id.heart_rate_monitor_start) + " " + text(heartRate, R.id.heart_rate_monitor_stop));
        heartRate.findViewById(R.id.heart_rate_monitor_switchbutton_function).performClick();
        idle(300);
        // The switch turned the first field to 0, and the hours stay as read.
        assertEquals("0 00:00 23:59", watch.setting("hr_monitor"));
        assertEquals("0-00:00-23:59", SettingsStore.getInstance().getString("heart_rate"));

        settings.findViewById(R.id.setting_rl_outsit_remind).performClick();
        Activity sit = next(settings);
        assertEquals("09:00 18:00", text(sit, R.id.outsit_remind_start) + " " + text(sit, R.id.outsit_remind_stop));
        sit.findViewById(R.id.outsit_remind_switchbutton_function).performClick();
        idle(300);
        assertEquals("0 09:00 18:00", watch.setting("sit_reminder"));
        assertEquals("0-09:00-18:00", SettingsStore.getInstance().getString("outsit_time"));
        // Each screen reads and then sets, in screen order. These are the last six commands
        // received overall.
        assertEquals(List.of("33", "32", "52", "51", "26", "25"), received().subList(received().size() - 6, received().size()));
    }

    /** The three alarms read from the watch (24) into the DB, one edited and set on the watch (23). */
    @Test
    public void alarmsAreReadFromTheWatchAndOneIsEdited() throws Exception {
        watch = bound(watchNearby());
        Activity list = fromDeviceTab(R.id.device_frg_item3);
        ListView rows = list.findViewById(R.id.clocklist_lv);
        // The watch's three alarms appear in row order.
        assertEquals("07:30 08:00 22:15", text(rows.getChildAt(0), R.id.clocklist_item_time) + " "
                + text(rows.getChildAt(1), R.id.clocklist_item_time) + " " + text(rows.getChildAt(2), R.id.clocklist_item_time));
        // Each day is followed by a space, so two days end with one.
        assertEquals("Mon Tue ", text(rows.getChildAt(2), R.id.clocklist_item_week));
        rows.getChildAt(2).findViewById(R.id.clocklist_item_layout).performClick();
        Activity alarm = next(list);
        alarm.findViewById(R.id.clockinfo_week3).performClick();
        alarm.findViewById(R.id.head_view_right_layout).performClick();
        idle(300);
        // Mon and Tue are bits 0 and 1, Wed adds bit 2, and bit 7 is the switch, which gives
        // 0b10000111.
        assertEquals("22:15 10000111", watch.setting("alarm.2"));
        // The alarm saved in the DB carries the same week.
        assertEquals(0b10000111, DialogUtils.loadClockInfos().get(2).getWeek());
        // The alarm screen's result is handed back by hand, because Robolectric does not return
        // it.
        shadowOf(list).receiveResult(alarm.getIntent(), shadowOf(alarm).getResultCode(), shadowOf(alarm).getResultIntent());
        idle(300);
        // After the result, row 2 reads the edited week.
        assertEquals("Mon Tue Wed ", text(rows.getChildAt(2), R.id.clocklist_item_week));
    }

    /** The alarm's week: bit 7 the switch, bits 0-6 the days, one byte each at 2, 5, 11..6 of 23 and of 24. */
    @Test
    public void alarmWeekBitsAreWrittenAndReadAtTheWatchsBytes() {
        // at[i] is the packet byte that holds bit i. Bits 0-5 go to bytes 6-11, bit 6 to byte 5
        // and bit 7 to byte 2.
        int[] at = {6, 7, 8, 9, 10, 11, 5, 2};
        for (int bit = 0; bit < 8; bit++) {
            ClockInfo alarm = new ClockInfo();
            alarm.setId(3);
            alarm.setHour(9);
            alarm.setMinute(30);
            // One bit is set at a time, so each bit's byte is found alone. For bit 7, only
            // packet[2] is 1.
            alarm.setWeek(1 << bit);
            byte[] packet = CommandPacketBuilder.buildClockPacket(alarm);
            for (int i = 0; i < 8; i++) {
                assertEquals("bit " + bit + " at byte " + at[i], i == bit ? 1 : 0, packet[at[i]]);
            }
            // Byte 1 holds 2 for id 3. Minute 30 must appear as 0x30 (48), not as 30.
            assertEquals(List.of(2, 0x09, 0x30), List.of((int) packet[1], (int) packet[3], (int) packet[4]));
            // Changing the code byte to the read reply's 24 lets the same bytes be parsed back.
            packet[0] = 0x24;
            ClockInfo read = PacketParser.parseClockInfo(packet);
            // The round trip must give back the bit, the hour and the minute.
            assertEquals(List.of(1 << bit, 9, 30), List.of(read.getWeek(), read.getHour(), read.getMinute()));
        }
    }

    /** The cycle read from the watch (58), the period length set on it (57), the calendar's days. */
    @Test
    public void menstrualCycleIsSetOnTheWatchAndShownOnTheCalendar() throws Exception {
        watch = bound(watchNearby());
        Activity cycle = fromDeviceTab(R.id.device_frg_item5);
        // The watch's cycle began ten days before today.
        LocalDate start = LocalDate.now().minusDays(10);
        assertEquals(start.toString(), text(cycle, R.id.menstrual_cycle_starttime));
        assertEquals("28 days", text(cycle, R.id.menstrual_cycle_daynum));
        cycle.findViewById(R.id.menstrual_cycle_layout_jqnum).performClick();
        pick("6");
        // The period length 6 is the fourth field, while the start and the 28 match what the
        // screen showed.
        assertEquals("1 " + start + " 28 6 3 08:00", watch.setting("menstrual"));
        assertEquals("6 days", text(cycle, R.id.menstrual_cycle_jqnum));

        cycle.findViewById(R.id.menstrual_cycle_layout_calendar).performClick();
        Activity calendar = next(cycle);
        // Today is day 10 of the cycle: fertile. A day of this month 0-5 days into a cycle: period.
        assertEquals("Chance of pregnancy: high (fertile window)", text(calendar, R.id.calendar_tv_tips));
        ViewGroup pages = ((CalendarView) calendar.findViewById(R.id.calendarView)).b;
        MonthView month = null;
        for (int n = 0; n < pages.getChildCount(); n++) {
            MonthView page = (MonthView) pages.getChildAt(n);
            // Keeps the last page whose entry at index v of o is in the current month. A negative
            // v skips the page.
            if (page.v >= 0 && page.o.get(page.v).currentMonth) {
                month = page;
            }
        }
        int cell = 0;
        // Finds the first current-month cell that falls 0-5 days into a cycle. floorMod keeps days
        // before the start in range: three days before gives -3 mod 28 = 25, which is not a period
        // day.
        while (!month.o.get(cell).currentMonth || Math.floorMod(ChronoUnit.DAYS.between(start, date(month.o.get(cell))), 28) >= 6) {
            cell++;
        }
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends down, then up, 1 px inside the cell. The column cell % 7 is scaled by month.q
            // and the row cell / 7 by month.p, so cell 9 is column 2, row 1.
            month.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell % 7 * month.q + 1, cell / 7 * month.p + 1, 0));
        }
        assertEquals("Chance of pregnancy: very low (period)", text(calendar, R.id.calendar_tv_tips));
    }

    /**
     * From a cycle of 28 days whose period lasts 5: the period days, again in the next cycle, the
     * fertile window (days 9-18, its middle 12-16) and ovulation (day 14), on the calendar's tips
     * and in the month's colours.
     */
    @Test
    public void menstrualCalendarDaysFollowTheCycleSettings() {
        MenstrualCycleInfo settings = new MenstrualCycleInfo();
        settings.setStartDate("2026-03-02");
        settings.setCycle(28);
        settings.setNumber(5);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtra("mMenstrualCycleInfo", settings)).setup().get();
        CustomMonthView month = new CustomMonthView(calendar);
        // Character n stands for the day n days after the month's first, which is n - 1 days into
        // the cycle. P marks days 0-4, f and F days 9-18, O day 14, p days 28-32 of the next
        // cycle, and - every other day.
        String days = "-PPPPP----fffFFOFFff---------ppppp-";
        // '-' expects 0, the colour holidayPaint is reset to below.
        Map<Character, Integer> colors = Map.of('-', 0, 'P', 0xffe6788c, 'p', 0xffebb4c8, 'f', 0xff9b91f0, 'F', 0xffb478f0, 'O', 0xff4632eb);
        Map<Character, Integer> tips = Map.of('-', R.string.calendar_tv_tips1, 'P', R.string.calendar_tv_tips2, 'p',
                R.string.calendar_tv_tips2, 'f', R.string.calendar_tv_tips3, 'F', R.string.calendar_tv_tips3, 'O', R.string.calendar_tv_tips3);
        for (int n = 0; n < days.length(); n++) {
            LocalDate date = LocalDate.of(2026, 3, 1).plusDays(n);
            Calendar day = new Calendar();
            day.year = date.getYear();
            day.month = date.getMonthValue();
            day.day = date.getDayOfMonth();
            day.currentMonth = true;
            day.lunarCalendar = new Calendar();
            // Selecting the day is what rewrites the tips text read next.
            calendar.onCalendarSelect(day, true);
            // The date is the failure message. The expected text is the tips prefix plus the
            // letter's tip, so P and p share one tip, and f, F and O share another.
            assertEquals(date.toString(), calendar.getString(R.string.calendar_tv_tips) + calendar.getString(tips.get(days.charAt(n))),
                    text(calendar, R.id.calendar_tv_tips));
            // Reset before each day, so a colour left from the day before cannot pass.
            month.holidayPaint.setColor(0);
            // The day is drawn on a fresh Canvas, after which the paint's colour is read.
            month.j(new Canvas(), day, 0, 0, false, false);
            assertEquals(date.toString(), (int) colors.get(days.charAt(n)), month.holidayPaint.getColor());
        }
    }

    /** The dialog of wheels shown: each wheel turned to its item, then confirmed. */
    private static void pick(String... items) {
        // The dialog's root layout: child 1 holds the wheels in order, and child 2 holds the
        // buttons, of which child 1 confirms.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int n = 0; n < items.length; n++) {
            ((PickerView) ((ViewGroup) dialog.getChildAt(1)).getChildAt(n)).setSelected(items[n]);
        }
        ((ViewGroup) dialog.getChildAt(2)).getChildAt(1).performClick();
        // Idle time before the callers read the watch's setting.
        idle(300);
    }

    /**
     * Takes a View, so ListView rows can be read as well as screens.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static LocalDate date(Calendar day) {
        return LocalDate.of(day.year, day.month, day.day);
    }

    /** A finger on the dial at the given angle from 12 o'clock, then 100 ms. */
    private static void touch(View dial, int action, double degrees) {
        // r is a third of the width. The angle runs clockwise from 12 o'clock, so x grows with the
        // sine, and y, which grows downward, shrinks with the cosine.
        double r = dial.getWidth() / 3.0, a = Math.toRadians(degrees);
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (dial.getWidth() / 2 + r * Math.sin(a)),
                (float) (dial.getHeight() / 2 - r * Math.cos(a)), 0));
        // Leaves 100 ms between touches.
        idle(100);
    }

    /** The main screen with the watch connected, then the Device tab's row tapped. */
    private Activity fromDeviceTab(int row) {
        Activity main = open();
        // Three seconds of idle time before the tab is tapped.
        idle(3000);
        main.findViewById(R.id.main_tab_device).performClick();
        main.findViewById(row).performClick();
        // The row's Intent is opened as the next screen.
        return next(main);
    }

    /** The screen the activity started, opened as the system opens it. */
    private Activity next(Activity from) {
        idle(300);
        // Each call takes the next started Intent off the activity's queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            screens.add(screen);
            // The screen is recorded before setup, so teardown covers it even if setup throws.
            screen.setup().visible();
            idle(300);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // Wrapped so that a missing class fails the test without putting a checked exception
            // on every caller.
            throw new AssertionError(e);
        }
    }

    /** The commands the stand-in watch received, in order (two hex digits each), less the service's battery polls. */
    private List<String> received() {
        List<String> commands = new ArrayList<>();
        for (String line : watch.getLog()) {
            // Lines starting "< FFF6 " hold the commands the watch received. Code 13 is the
            // battery poll and is skipped.
            if (line.startsWith("< FFF6 ") && !line.startsWith("< FFF6 13")) {
                // Characters 7-8 hold the code, so "< FFF6 0E ..." gives "0E".
                commands.add(line.substring(7, 9));
            }
        }
        return commands;
    }
}
