/*
 * Binds the blood-oxygen detail screen's views once so callers use fields instead of repeated
 * lookups. inflate builds the layout with no parent, the private constructor finds each child in
 * it by id, and getRoot hands the inflated root to the caller, who attaches it.
 */
package w1;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.charts.HistogramView;

/**
 * View binding of R.layout.activity_detail_blood_oxygen: the title buttons, the day/week/month
 * tabs and date, the histogram and the average, highest and lowest values.
 */
public final class DetailBloodOxygenBinding {
    /**
     * Kept private and reached only through getRoot, so the binding always refers to the root it
     * was built from.
     */
    private final ConstraintLayout rootView;
    public final HistogramView chart;
    public final TextView dataAvg;
    public final TextView dataMax;
    public final TextView dataMin;
    public final ImageView detailBloodOxygenBtnLeft;
    public final ImageView detailBloodOxygenBtnRight;
    public final TextView detailBloodOxygenDate;
    public final Button detailBloodOxygenDateDay;
    public final Button detailBloodOxygenDateMonth;
    public final Button detailBloodOxygenDateWeek;
    public final ImageView detailBloodOxygenIcon;

    /**
     * Each lookup runs once, here; findViewById gives null rather than throwing, so a field is
     * null if the layout has no view with that id.
     */
    private DetailBloodOxygenBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        chart = rootView.findViewById(R.id.detail_blood_oxygen_chart);
        dataAvg = rootView.findViewById(R.id.detail_blood_oxygen_data_avg);
        dataMax = rootView.findViewById(R.id.detail_blood_oxygen_data_max);
        dataMin = rootView.findViewById(R.id.detail_blood_oxygen_data_min);
        detailBloodOxygenBtnLeft = rootView.findViewById(R.id.detail_blood_oxygen_btn_left);
        detailBloodOxygenBtnRight = rootView.findViewById(R.id.detail_blood_oxygen_btn_right);
        detailBloodOxygenDate = rootView.findViewById(R.id.detail_blood_oxygen_date);
        detailBloodOxygenDateDay = rootView.findViewById(R.id.detail_blood_oxygen_date_day);
        detailBloodOxygenDateMonth = rootView.findViewById(R.id.detail_blood_oxygen_date_month);
        detailBloodOxygenDateWeek = rootView.findViewById(R.id.detail_blood_oxygen_date_week);
        detailBloodOxygenIcon = rootView.findViewById(R.id.detail_blood_oxygen_icon);
    }

    /**
     * Returns the same root instance on every call; this is the view the caller attaches to the
     * screen.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailBloodOxygenBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root unattached for the caller to add.
        // The cast requires the layout's root element to be a ConstraintLayout, otherwise it
        // throws ClassCastException.
        return new DetailBloodOxygenBinding((ConstraintLayout) inflater.inflate(R.layout.activity_detail_blood_oxygen, null, false));
    }
}
