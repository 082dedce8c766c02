/*
 * Holds seventeen final references to the home screen's views, set once by a constructor that
 * takes eighteen arguments. The class does no work of its own: each field is the argument at its
 * position, and nothing here inflates, finds or checks the views. A wrong or null argument
 * therefore stays in its field for every later reader.
 */
package app.fragments;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.x_2;

import com.wellevo.bralazo.views.MyCircleProgressNew;
import com.wellevo.bralazo.views.StrokeTextView;
import com.wellevo.bralazo.views.charts.HistogramView;
import com.wellevo.bralazo.views.charts.MoreLineView;
import com.wellevo.bralazo.views.pull.PullToRefreshLayout;

/**
 * View binding of R.layout.fragment_home, filled by HomeFragment.createContentView from its own
 * lookups. homePartSleep holds the views of the included home_part_sleep layout. The root is
 * passed in but not kept: nothing reads it back.
 */
public final class HomeBinding {
    public final ImageView homeImgDevice;
    public final MyCircleProgressNew homeMyCircleprogress;
    public final ConstraintLayout homePartBloodOxygenLayout;
    public final TextView homePartBloodOxygenRealtimeData;
    public final HistogramView homePartBloodOxygenView;
    public final ConstraintLayout homePartHeartrateLayout;
    /**
     * Heart rate has a MoreLineView chart, whereas blood oxygen has a HistogramView, so the two
     * chart fields are not interchangeable.
     */
    public final MoreLineView homePartHeartrateLineView;
    public final ConstraintLayout homePartHeartrateRealtime;
    public final TextView homePartHeartrateRealtimeData;
    /**
     * The sleep part has two fields: homePartSleepLayout is its FrameLayout container, and
     * homePartSleep is a separate x_2 object.
     */
    public final FrameLayout homePartSleepLayout;
    public final x_2 homePartSleep;
    /**
     * Calorie, distance, distance unit and step target are StrokeTextView fields, but the step
     * count itself is a plain TextView.
     */
    public final StrokeTextView homePartSportCalorie;
    public final StrokeTextView homePartSportDistance;
    public final StrokeTextView homePartSportDistanceUnit;
    public final TextView homePartSportStep;
    public final StrokeTextView homePartSportStepTarget;
    public final PullToRefreshLayout homeRefreshView;

    /**
     * Several neighbouring parameters share a type, such as the four StrokeTextView arguments, so
     * an argument swapped among them compiles and binds the wrong view.
     */
    public HomeBinding(ConstraintLayout root, ImageView homeImgDevice, MyCircleProgressNew homeMyCircleprogress,
            ConstraintLayout homePartBloodOxygenLayout, TextView homePartBloodOxygenRealtimeData,
            HistogramView homePartBloodOxygenView, ConstraintLayout homePartHeartrateLayout,
            MoreLineView homePartHeartrateLineView, ConstraintLayout homePartHeartrateRealtime,
            TextView homePartHeartrateRealtimeData, FrameLayout homePartSleepLayout, x_2 homePartSleep,
            StrokeTextView homePartSportCalorie, StrokeTextView homePartSportDistance,
            StrokeTextView homePartSportDistanceUnit, TextView homePartSportStep,
            StrokeTextView homePartSportStepTarget, PullToRefreshLayout homeRefreshView) {
        // Each assignment copies the parameter of the same name, in parameter order.
        this.homeImgDevice = homeImgDevice;
        this.homeMyCircleprogress = homeMyCircleprogress;
        this.homePartBloodOxygenLayout = homePartBloodOxygenLayout;
        this.homePartBloodOxygenRealtimeData = homePartBloodOxygenRealtimeData;
        this.homePartBloodOxygenView = homePartBloodOxygenView;
        this.homePartHeartrateLayout = homePartHeartrateLayout;
        this.homePartHeartrateLineView = homePartHeartrateLineView;
        this.homePartHeartrateRealtime = homePartHeartrateRealtime;
        this.homePartHeartrateRealtimeData = homePartHeartrateRealtimeData;
        this.homePartSleepLayout = homePartSleepLayout;
        this.homePartSleep = homePartSleep;
        this.homePartSportCalorie = homePartSportCalorie;
        this.homePartSportDistance = homePartSportDistance;
        this.homePartSportDistanceUnit = homePartSportDistanceUnit;
        this.homePartSportStep = homePartSportStep;
        this.homePartSportStepTarget = homePartSportStepTarget;
        this.homeRefreshView = homeRefreshView;
    }
}
