/*
 * Holds the menstrual cycle settings screen's views as public final fields, with the root kept
 * private behind getRoot. The constructor only stores its twelve caller-supplied arguments; it
 * finds nothing itself and checks nothing for null.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_menstrual_cycle: the switch and the rows of the menstrual
 * cycle settings.
 */
public final class MenstrualCycleBinding {
    private final ConstraintLayout rootView;
    public final TextView menstrualCycleDaynum;
    public final TextView menstrualCycleJqnum;
    /**
     * There are six RelativeLayout rows, but only daynum, jqnum, remind time and start time have a
     * value TextView in this class. The calendar and remind way rows have none.
     */
    public final RelativeLayout menstrualCycleLayoutCalendar;
    public final RelativeLayout menstrualCycleLayoutDaynum;
    public final RelativeLayout menstrualCycleLayoutJqnum;
    public final RelativeLayout menstrualCycleLayoutRemindTime;
    public final RelativeLayout menstrualCycleLayoutRemindWay;
    public final RelativeLayout menstrualCycleLayoutStarttime;
    public final TextView menstrualCycleRemindTime;
    public final TextView menstrualCycleStarttime;
    public final SwitchButton menstrualCycleSwitchbutton;

    /**
     * Arguments take the field names without the menstrualCycle prefix. With four TextView and six
     * RelativeLayout parameters, a swapped pair of the same type compiles and binds the wrong
     * view.
     */
    public MenstrualCycleBinding(ConstraintLayout rootView, TextView daynum, TextView jqnum,
            RelativeLayout layoutCalendar, RelativeLayout layoutDaynum, RelativeLayout layoutJqnum,
            RelativeLayout layoutRemindTime, RelativeLayout layoutRemindWay,
            RelativeLayout layoutStarttime, TextView remindTime, TextView starttime,
            SwitchButton switchbutton) {
        this.rootView = rootView;
        menstrualCycleDaynum = daynum;
        menstrualCycleJqnum = jqnum;
        menstrualCycleLayoutCalendar = layoutCalendar;
        menstrualCycleLayoutDaynum = layoutDaynum;
        menstrualCycleLayoutJqnum = layoutJqnum;
        menstrualCycleLayoutRemindTime = layoutRemindTime;
        menstrualCycleLayoutRemindWay = layoutRemindWay;
        menstrualCycleLayoutStarttime = layoutStarttime;
        menstrualCycleRemindTime = remindTime;
        menstrualCycleStarttime = starttime;
        menstrualCycleSwitchbutton = switchbutton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
