package app.fragments;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;
import com.wellevo.bralazo.entitys.IndoorInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.watch.StandInWatch;
import storage.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An indoor session on the Sport tab, counted from the walking watch's live values and saved. */
@RunWith(RobolectricTestRunner.class)
public class IndoorSportTest extends MainScreenTest {

    @Test
    public void countdownPauseResumeAndStopSaveTheSession() throws Exception {
        watchNearby();
        StandInWatch watch = bound(StandInWatch.load(new File("stubs/watch/walking-watch.txt")).attach());
        MainActivityNew main = open();
        idle(3000);
        main.findViewById(R.id.main_tab_sport).performClick();
        List<String> shown = new ArrayList<>();
        ((TextView) main.findViewById(R.id.outdoor_tv_timer)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // walking-watch.txt: 600 steps every 5 s, each followed by a live frame (09); a run counts
        // from its first frame on. The session starts just after a frame.
        liveFrames(watch, 1);
        main.findViewById(R.id.outdoor_btn_start_timer).performClick();
        idle(0);
        idle(1500);
        assertEquals(List.of("3", "2", "1", "GO"), shown);
        assertEquals(View.GONE, main.findViewById(R.id.outdoor_layout_timer).getVisibility());
        liveFrames(watch, 3);
        hold(main.findViewById(R.id.outdoor_btn_pause), 1600);
        assertEquals(View.VISIBLE, main.findViewById(R.id.outdoor_btn_resume).getVisibility());
        liveFrames(watch, 2);
        main.findViewById(R.id.outdoor_btn_resume).performClick();
        liveFrames(watch, 3);
        hold(main.findViewById(R.id.outdoor_btn_pause), 1600);
        main.findViewById(R.id.outdoor_btn_stop).performClick();
        idle(0);

        // Two runs of two walks each: 2400 steps of a 175 cm wearer (0.415 of the height a step),
        // 1743 m, which the watch sends in tens of metres of its running total.
        IndoorInfo saved = DbHelper.getDbManager().selector(IndoorInfo.class).findFirst();
        assertEquals(2400, saved.getStep());
        assertEquals(174, saved.getDistance(), 1);
        assertEquals("0.17", text(main, R.id.outdoor_distance_data_total));
    }

    /** Lets time pass until the watch has sent n more live frames. */
    private static void liveFrames(StandInWatch watch, int n) {
        long sent = watch.getLog().stream().filter(line -> line.startsWith("> FFF7 09")).count();
        while (watch.getLog().stream().filter(line -> line.startsWith("> FFF7 09")).count() < sent + n) {
            idle(100);
        }
    }

    /** A finger held still on the view, then lifted (the start command's hold:ID=MS). */
    private static void hold(View view, long ms) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        idle(0);
    }
}
