package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;
import com.wellevo.bralazo.views.charts.BaseChartView;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history screens opened from Home's cards sync their days and chart them from the DB. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest extends MainScreenTest {

    @Test
    public void homeCardsOpenChartsOfTheSyncedDays() throws Exception {
        StandInWatch watch = bound(watchNearby());
        MainActivityNew main = open();
        idle(3000);

        // example-watch.txt: 2400 steps from 07:00 to 09:00, 600 at 12:00, charted by hour.
        Activity sport = detail(main, R.id.home_my_circleprogress);
        assertEquals(List.of(1200, 1200, 0, 0, 0, 600), chart(sport, R.id.detail_sport_histogram_view).subList(7, 13));

        // Heart rate 62 then 96 from 08:00, above the chart's base of 30; measure now (55) and its live value.
        Activity heart = detail(main, R.id.home_part_heartrate_layout);
        assertEquals(List.of(62 - 30, 96 - 30), chart(heart, R.id.detail_heartrate_line_view).subList(15, 17));
        heart.findViewById(R.id.detail_heartrate_realtime_icon).performClick();
        idle(300);
        assertTrue(watch.getLog().stream().anyMatch(line -> line.startsWith("< FFF6 55 00")));
        assertEquals("72", text(heart, R.id.detail_heartrate_realtime_data));

        // SpO2 97 until 08:00, above the histogram's base of 85.
        Activity oxygen = detail(main, R.id.home_part_blood_oxygen_layout);
        assertEquals(List.of(97 - 85, 0), chart(oxygen, R.id.detail_blood_oxygen_chart).subList(15, 17));

        // Sleep from 23:00 yesterday to 07:00 today, 44% deep and 6% awake: the third grade.
        Activity sleep = detail(main, R.id.home_part_sleep_layout);
        assertEquals("08", text(sleep, R.id.detail_sleep_progress_h));
        assertEquals("00", text(sleep, R.id.detail_sleep_progress_m));
        assertEquals("Fair", text(sleep, R.id.detail_sleep_quality));
    }

    /** Week and month charts: today's value stands in today's slot (weekdays from Monday, days from 1), and only there. */
    @Test
    public void weekAndMonthChartsPlotADayInItsOwnSlot() throws Exception {
        watchNearby();
        bound(StandInWatch.load(new File("src/test/resources/watch/one-day-watch.txt")).attach());
        MainActivityNew main = open();
        idle(3000);
        LocalDate today = LocalDate.now();
        int[][] screens = {
                {R.id.home_my_circleprogress, R.id.detail_sport_date_week, R.id.detail_sport_date_month, R.id.detail_sport_histogram_view, 1000},
                {R.id.home_part_heartrate_layout, R.id.detail_heartrate_date_week, R.id.detail_heartrate_date_month, R.id.detail_heartrate_line_view, 90 - 30},
        };
        for (int[] s : screens) {
            Activity screen = detail(main, s[0]);
            screen.findViewById(s[1]).performClick();
            idle(300);
            assertEquals(today.getDayOfWeek().getValue() - 1, chart(screen, s[3]).indexOf(s[4]));
            screen.findViewById(s[2]).performClick();
            idle(300);
            assertEquals(today.getDayOfMonth() - 1, chart(screen, s[3]).indexOf(s[4]));
        }
    }

    /** Taps a card on Home and opens the screen it starts, which syncs with the watch. */
    private static Activity detail(MainActivityNew main, int card) throws Exception {
        main.findViewById(card).performClick();
        Activity screen = started(main);
        idle(5000);
        return screen;
    }

    private static List<Integer> chart(Activity screen, int id) {
        return ((BaseChartView) screen.findViewById(id)).dataList.get(0);
    }
}
