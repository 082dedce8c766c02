package app.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.StartApp;
import com.wellevo.bralazo.activitys.main.MainActivityNew;
import com.wellevo.bralazo.entitys.DetailDataInfo;
import com.wellevo.bralazo.views.MyCircleProgressNew;
import com.wellevo.bralazo.views.charts.HistogramView;
import com.wellevo.bralazo.views.charts.MoreLineView;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import app.util2.AppHelper;
import storage.DbHelper;
import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Pull to refresh on Home syncs the watch's days (07, 43, 50, 2F) into the DB and Home's views. */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest extends MainScreenTest {

    @Test
    public void pullToRefreshSyncsTheWatchDaysIntoRowsAndHome() throws Exception {
        StandInWatch watch = bound(watchNearby());
        MainActivityNew main = open();
        idle(3000);
        pull(main.findViewById(R.id.home_refresh_view));
        idle(10000);

        // example-watch.txt: yesterday's total line, today's steps 2400 + 600.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        assertEquals(9120, AppHelper.querySumSportInfo(yesterday.getYear(), yesterday.getMonthValue(),
                yesterday.getDayOfMonth(), watch.getAddress()).getSumSteps());
        assertEquals("3000", text(main, R.id.home_part_sport_step));
        assertEquals(3000, ((MyCircleProgressNew) main.findViewById(R.id.home_my_circleprogress)).progress);
        // Heart rate 62 until 08:00, then 96 for an hour, drawn above the chart's base of 30.
        List<Integer> hr = ((MoreLineView) main.findViewById(R.id.home_part_heartrate_line_view)).dataList.get(0);
        assertEquals(List.of(62 - 30, 96 - 30, 96 - 30, 0), hr.subList(15, 19));
        // SpO2 97 until 08:00, above the histogram's base of 85.
        List<Integer> spo2 = ((HistogramView) main.findViewById(R.id.home_part_blood_oxygen_view)).dataList.get(0);
        assertEquals(List.of(97 - 85, 0), spo2.subList(15, 17));
        // Sleep from 23:00 yesterday to 07:00 today, 44% deep and 6% awake: the third grade.
        assertEquals("08", text(main, R.id.home_part_sleep_progress_h));
        assertEquals("00", text(main, R.id.home_part_sleep_progress_m));
        assertEquals("Fair", text(main, R.id.home_part_sleep_quality));
    }

    @Test
    public void aDaysRecordsMakeRowsAndHomesTotals() throws Exception {
        watchNearby();
        bound(StandInWatch.load(new File("src/test/resources/watch/day-rules-watch.txt")).attach());
        MainActivityNew main = open();
        idle(3000);
        pull(main.findViewById(R.id.home_refresh_view));
        idle(10000);
        // The slots' steps (43) make rows; Home's totals are the day's totals (07): distance in km, kcal.
        LocalDate today = LocalDate.now();
        assertEquals(1000, DbHelper.getDbManager().selector(DetailDataInfo.class).where("day", "=", today.getDayOfMonth())
                .findAll().stream().mapToInt(DetailDataInfo::getStep).sum());
        assertEquals("5000", text(main, R.id.home_part_sport_step));
        assertEquals("3.60", text(main, R.id.home_part_sport_distance));
        assertEquals("210.00", text(main, R.id.home_part_sport_calorie));
        // Heart-rate samples with a minimum under 25 or a maximum over 220 less the age are dropped.
        List<Integer> hr = ((MoreLineView) main.findViewById(R.id.home_part_heartrate_line_view)).dataList.get(0);
        assertEquals(List.of(70 - 30, 0, 0), hr.subList(0, 3));
        // SpO2 readings of 100 are left out of the half hour's average.
        List<Integer> spo2 = ((HistogramView) main.findViewById(R.id.home_part_blood_oxygen_view)).dataList.get(0);
        assertEquals(96 - 85, (int) spo2.get(4));
        // Six hours apart, the two sleep runs are two nights: the longest is shown.
        assertEquals("02", text(main, R.id.home_part_sleep_progress_h));
        assertEquals("00", text(main, R.id.home_part_sleep_progress_m));
    }

    /** The start command's pull to refresh. */
    static void pull(View view) {
        ReflectionHelpers.callStaticMethod(StartApp.class, "pull", ReflectionHelpers.ClassParameter.from(View.class, view));
    }
}
