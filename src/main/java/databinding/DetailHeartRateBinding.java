/*
 * Groups the heart-rate detail screen's views into public final fields. These are the left and
 * right arrows, the day, week and month buttons, and the date. They also cover the realtime data
 * text and icon, the avg, max and min texts, the MoreLineView chart, and four exercise items, each
 * with a tab view plus an Exercise and a Pro text. The object is built once with every view and
 * then only read; it neither finds nor changes views itself.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.views.MyTabView;
import com.wellevo.bralazo.views.charts.MoreLineView;

/**
 * View binding of R.layout.activity_detail_heartrate, filled by DetailHeartRateActivity.createView
 * from its own lookups. The root is passed in but not kept: nothing reads it back.
 */
public final class DetailHeartRateBinding {
    public final ImageView detailHeartrateBtnLeft;
    public final ImageView detailHeartrateBtnRight;
    public final TextView detailHeartrateCardiopulmonaryExercise;
    public final TextView detailHeartrateCardiopulmonaryPro;
    public final TextView detailHeartrateDataAvg;
    public final TextView detailHeartrateDataMax;
    public final TextView detailHeartrateDataMin;
    public final TextView detailHeartrateDate;
    /**
     * The day, month and week buttons are listed alphabetically, not in period order, and the
     * constructor takes them in that same order as dateDay, dateMonth, dateWeek.
     */
    public final Button detailHeartrateDateDay;
    public final Button detailHeartrateDateMonth;
    public final Button detailHeartrateDateWeek;
    /**
     * Nothing here ties item numbers 1 to 4 to the warm-up, fat, cardiopulmonary or peak texts.
     * Which tab view goes with which text is fixed only by the arguments the caller passes.
     */
    public final MyTabView detailHeartrateExerciseItem1Tabview;
    public final MyTabView detailHeartrateExerciseItem2Tabview;
    public final MyTabView detailHeartrateExerciseItem3Tabview;
    public final MyTabView detailHeartrateExerciseItem4Tabview;
    public final TextView detailHeartrateFatExercise;
    public final TextView detailHeartrateFatPro;
    /**
     * The binding only holds the chart; drawing and data loading happen elsewhere.
     */
    public final MoreLineView detailHeartrateLineView;
    public final TextView detailHeartratePeakExercise;
    public final TextView detailHeartratePeakPro;
    public final TextView detailHeartrateRealtimeData;
    public final ImageView detailHeartrateRealtimeIcon;
    public final TextView detailHeartrateWarmUpExercise;
    public final TextView detailHeartrateWarmUpPro;

    /**
     * Takes 25 arguments, the first being the root, which is dropped. Each of the other 24 maps
     * one to one onto the field with the detailHeartrate prefix added. Because many share the
     * TextView or MyTabView type, a swapped pair compiles and silently binds the wrong view.
     */
    public DetailHeartRateBinding(ConstraintLayout root, ImageView btnLeft, ImageView btnRight,
            TextView cardiopulmonaryExercise, TextView cardiopulmonaryPro, TextView dataAvg, TextView dataMax,
            TextView dataMin, TextView date, Button dateDay, Button dateMonth, Button dateWeek,
            MyTabView item1Tabview, MyTabView item2Tabview, MyTabView item3Tabview, MyTabView item4Tabview,
            TextView fatExercise, TextView fatPro, MoreLineView lineView, TextView peakExercise,
            TextView peakPro, TextView realtimeData, ImageView realtimeIcon, TextView warmUpExercise,
            TextView warmUpPro) {
        this.detailHeartrateBtnLeft = btnLeft;
        this.detailHeartrateBtnRight = btnRight;
        this.detailHeartrateCardiopulmonaryExercise = cardiopulmonaryExercise;
        this.detailHeartrateCardiopulmonaryPro = cardiopulmonaryPro;
        this.detailHeartrateDataAvg = dataAvg;
        this.detailHeartrateDataMax = dataMax;
        this.detailHeartrateDataMin = dataMin;
        this.detailHeartrateDate = date;
        this.detailHeartrateDateDay = dateDay;
        this.detailHeartrateDateMonth = dateMonth;
        this.detailHeartrateDateWeek = dateWeek;
        this.detailHeartrateExerciseItem1Tabview = item1Tabview;
        this.detailHeartrateExerciseItem2Tabview = item2Tabview;
        this.detailHeartrateExerciseItem3Tabview = item3Tabview;
        this.detailHeartrateExerciseItem4Tabview = item4Tabview;
        this.detailHeartrateFatExercise = fatExercise;
        this.detailHeartrateFatPro = fatPro;
        this.detailHeartrateLineView = lineView;
        this.detailHeartratePeakExercise = peakExercise;
        this.detailHeartratePeakPro = peakPro;
        this.detailHeartrateRealtimeData = realtimeData;
        this.detailHeartrateRealtimeIcon = realtimeIcon;
        this.detailHeartrateWarmUpExercise = warmUpExercise;
        this.detailHeartrateWarmUpPro = warmUpPro;
    }
}
