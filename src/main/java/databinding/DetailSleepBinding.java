/*
 * Finds and holds the views of the sleep detail screen. inflate builds the layout with no parent,
 * the private constructor looks each view up by id under that root once, and getRoot hands the
 * root back to the caller, which must attach it itself. A view missing from the layout leaves its
 * field null, since findViewById returns null rather than throwing.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.MyTabView;
import com.wellevo.bralazo.views.SleepRectView;

/**
 * View binding of R.layout.activity_detail_sleep: the date, the total and its quality, the share
 * bar, the four sleep-kind rows, start and end times and the sleep chart.
 */
public final class DetailSleepBinding {
    /**
     * Private and read through getRoot, unlike the public view fields.
     */
    private final ConstraintLayout rootView;
    /**
     * Each bottom item has three views, a Pro text, a tab view and a Time text, numbered 1 to 4.
     * The numbering follows the layout ids, not any ordering in this class.
     */
    public final TextView detailSleepBottomItem1Pro;
    public final MyTabView detailSleepBottomItem1Tabview;
    public final TextView detailSleepBottomItem1Time;
    public final TextView detailSleepBottomItem2Pro;
    public final MyTabView detailSleepBottomItem2Tabview;
    public final TextView detailSleepBottomItem2Time;
    public final TextView detailSleepBottomItem3Pro;
    public final MyTabView detailSleepBottomItem3Tabview;
    public final TextView detailSleepBottomItem3Time;
    public final TextView detailSleepBottomItem4Pro;
    public final MyTabView detailSleepBottomItem4Tabview;
    public final TextView detailSleepBottomItem4Time;
    public final ImageView detailSleepBtnLeft;
    public final ImageView detailSleepBtnRight;
    public final TextView detailSleepEnd;
    /**
     * The total's H and M parts are two separate text views, so each one is set on its own.
     */
    public final TextView detailSleepProgressH;
    public final TextView detailSleepProgressM;
    public final MyTabView detailSleepProportionsTabview;
    public final TextView detailSleepQuality;
    public final TextView detailSleepStart;
    public final SleepRectView detailSleepView;
    /**
     * The only field whose id lacks the detail_sleep_ prefix; the lookup binds whichever view in
     * this layout carries R.id.main_sub_date.
     */
    public final TextView mainSubDate;

    /**
     * Private, so instances come only from inflate. The generic findViewById takes its type from
     * the assignment, so a view whose layout class does not match its field type throws
     * ClassCastException here, not at use.
     */
    private DetailSleepBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        detailSleepBottomItem1Pro = rootView.findViewById(R.id.detail_sleep_bottom_item1_pro);
        detailSleepBottomItem1Tabview = rootView.findViewById(R.id.detail_sleep_bottom_item1_tabview);
        detailSleepBottomItem1Time = rootView.findViewById(R.id.detail_sleep_bottom_item1_time);
        detailSleepBottomItem2Pro = rootView.findViewById(R.id.detail_sleep_bottom_item2_pro);
        detailSleepBottomItem2Tabview = rootView.findViewById(R.id.detail_sleep_bottom_item2_tabview);
        detailSleepBottomItem2Time = rootView.findViewById(R.id.detail_sleep_bottom_item2_time);
        detailSleepBottomItem3Pro = rootView.findViewById(R.id.detail_sleep_bottom_item3_pro);
        detailSleepBottomItem3Tabview = rootView.findViewById(R.id.detail_sleep_bottom_item3_tabview);
        detailSleepBottomItem3Time = rootView.findViewById(R.id.detail_sleep_bottom_item3_time);
        detailSleepBottomItem4Pro = rootView.findViewById(R.id.detail_sleep_bottom_item4_pro);
        detailSleepBottomItem4Tabview = rootView.findViewById(R.id.detail_sleep_bottom_item4_tabview);
        detailSleepBottomItem4Time = rootView.findViewById(R.id.detail_sleep_bottom_item4_time);
        detailSleepBtnLeft = rootView.findViewById(R.id.detail_sleep_btn_left);
        detailSleepBtnRight = rootView.findViewById(R.id.detail_sleep_btn_right);
        detailSleepEnd = rootView.findViewById(R.id.detail_sleep_end);
        detailSleepProgressH = rootView.findViewById(R.id.detail_sleep_progress_h);
        detailSleepProgressM = rootView.findViewById(R.id.detail_sleep_progress_m);
        detailSleepProportionsTabview = rootView.findViewById(R.id.detail_sleep_proportions_tabview);
        detailSleepQuality = rootView.findViewById(R.id.detail_sleep_quality);
        detailSleepStart = rootView.findViewById(R.id.detail_sleep_start);
        detailSleepView = rootView.findViewById(R.id.detail_sleep_view);
        mainSubDate = rootView.findViewById(R.id.main_sub_date);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the root's own layout params from the XML are
     * ignored. The cast fails if the layout's root element is not a ConstraintLayout.
     */
    public static DetailSleepBinding inflate(LayoutInflater inflater) {
        return new DetailSleepBinding((ConstraintLayout) inflater.inflate(R.layout.activity_detail_sleep, null, false));
    }
}
