/*
 * Holds fifteen final view references for one indoor screen layout (three TasksCompletedView
 * controls, nine TextViews and three ConstraintLayout containers), each set once by the
 * constructor. It has no behaviour: each field is exactly the argument passed at its position, and
 * nothing here inflates, looks up or checks the views.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.views.TasksCompletedView;

/**
 * View binding of R.layout.fragment_outdoor_indoor_layout, the part of fragment_indoor that
 * IndoorFragment.createContentView fills from its own lookups.
 */
public final class IndoorFragmentBinding {
    public final TasksCompletedView outdoorBtnPause;
    public final TasksCompletedView outdoorBtnResume;
    /**
     * The start-timer control is a plain TextView, unlike the pause, resume and stop controls, so
     * TasksCompletedView methods cannot be called on it.
     */
    public final TextView outdoorBtnStartTimer;
    public final TasksCompletedView outdoorBtnStop;
    public final ConstraintLayout outdoorBtnStopLayout;
    public final TextView outdoorDistanceData;
    public final TextView outdoorDistanceDataTotal;
    public final ConstraintLayout outdoorDistanceDataTotalLayout;
    /**
     * The four distance labels are separate fields with no array over them, so code that updates
     * them in turn must name each one.
     */
    public final TextView outdoorDistanceTv0;
    public final TextView outdoorDistanceTv1;
    public final TextView outdoorDistanceTv2;
    public final TextView outdoorDistanceTv3;
    public final TextView outdoorHeartrateData;
    public final ConstraintLayout outdoorLayoutTimer;
    public final TextView outdoorTvTimer;

    /**
     * Arguments are positional and many share a type, so swapping two TextView or ConstraintLayout
     * arguments still compiles but binds the wrong view; no argument is checked for null.
     */
    public IndoorFragmentBinding(TasksCompletedView outdoorBtnPause, TasksCompletedView outdoorBtnResume,
            TextView outdoorBtnStartTimer, TasksCompletedView outdoorBtnStop, ConstraintLayout outdoorBtnStopLayout,
            TextView outdoorDistanceData, TextView outdoorDistanceDataTotal,
            ConstraintLayout outdoorDistanceDataTotalLayout, TextView outdoorDistanceTv0, TextView outdoorDistanceTv1,
            TextView outdoorDistanceTv2, TextView outdoorDistanceTv3, TextView outdoorHeartrateData,
            ConstraintLayout outdoorLayoutTimer, TextView outdoorTvTimer) {
        this.outdoorBtnPause = outdoorBtnPause;
        this.outdoorBtnResume = outdoorBtnResume;
        this.outdoorBtnStartTimer = outdoorBtnStartTimer;
        this.outdoorBtnStop = outdoorBtnStop;
        this.outdoorBtnStopLayout = outdoorBtnStopLayout;
        this.outdoorDistanceData = outdoorDistanceData;
        this.outdoorDistanceDataTotal = outdoorDistanceDataTotal;
        this.outdoorDistanceDataTotalLayout = outdoorDistanceDataTotalLayout;
        this.outdoorDistanceTv0 = outdoorDistanceTv0;
        this.outdoorDistanceTv1 = outdoorDistanceTv1;
        this.outdoorDistanceTv2 = outdoorDistanceTv2;
        this.outdoorDistanceTv3 = outdoorDistanceTv3;
        this.outdoorHeartrateData = outdoorHeartrateData;
        this.outdoorLayoutTimer = outdoorLayoutTimer;
        this.outdoorTvTimer = outdoorTvTimer;
    }
}
