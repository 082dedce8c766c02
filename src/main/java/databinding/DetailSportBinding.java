/*
 * Holds the step detail screen's views as public final fields. These are the left and right
 * arrows, the day, week and month buttons, the date, step, distance, distance unit, calorie and
 * step-percent texts, and the histogram chart. It does no lookup of its own.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.views.charts.HistogramView;

/**
 * View binding of R.layout.activity_detail_sport, filled by DetailSportActivity.createView from its
 * own lookups. The root is passed in but not kept: nothing reads it back.
 */
public final class DetailSportBinding {
    public final ImageView btnLeft;
    public final ImageView btnRight;
    public final TextView calorie;
    public final TextView date;
    public final Button dateDay;
    public final Button dateMonth;
    public final Button dateWeek;
    public final TextView distance;
    public final TextView distanceUnit;
    public final HistogramView histogram;
    public final TextView percentStep;
    public final TextView step;
    public final TextView stepPercentTitle;
    public final TextView stepTitle;

    /**
     * The root argument is not stored. The other fourteen arguments are stored in the order given,
     * and TextView arguments can be swapped without a compile error.
     */
    public DetailSportBinding(ConstraintLayout root, ImageView btnLeft, ImageView btnRight, TextView calorie,
            TextView date, Button dateDay, Button dateMonth, Button dateWeek, TextView distance,
            TextView distanceUnit, HistogramView histogram, TextView percentStep, TextView step,
            TextView stepPercentTitle, TextView stepTitle) {
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.calorie = calorie;
        this.date = date;
        this.dateDay = dateDay;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
        this.histogram = histogram;
        this.percentStep = percentStep;
        this.step = step;
        this.stepPercentTitle = stepPercentTitle;
        this.stepTitle = stepTitle;
    }
}
