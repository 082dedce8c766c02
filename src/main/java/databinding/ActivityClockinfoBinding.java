/*
 * Holds the alarm editor's views, all supplied by the caller: seven weekday check boxes and the
 * hour and minute pickers.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

/**
 * View binding of R.layout.activity_clockinfo: the seven weekday boxes and the hour and minute
 * pickers of the alarm editor.
 */
public final class ActivityClockinfoBinding {
    public final RelativeLayout root;
    public final CheckBox clockinfoWeek1;
    public final CheckBox clockinfoWeek2;
    public final CheckBox clockinfoWeek3;
    public final CheckBox clockinfoWeek4;
    public final CheckBox clockinfoWeek5;
    public final CheckBox clockinfoWeek6;
    public final CheckBox clockinfoWeek7;
    /**
     * The pickers are held as plain View, so code that needs their picker methods must cast them
     * to the type the layout uses.
     */
    public final View hourPv;
    public final View minutePv;

    /**
     * Seven CheckBox parameters in a row: a swapped pair still compiles but ties a box to the
     * wrong day, and nothing here checks for null.
     */
    public ActivityClockinfoBinding(RelativeLayout root, CheckBox clockinfoWeek1, CheckBox clockinfoWeek2,
            CheckBox clockinfoWeek3, CheckBox clockinfoWeek4, CheckBox clockinfoWeek5,
            CheckBox clockinfoWeek6, CheckBox clockinfoWeek7, View hourPv, View minutePv) {
        this.root = root;
        this.clockinfoWeek1 = clockinfoWeek1;
        this.clockinfoWeek2 = clockinfoWeek2;
        this.clockinfoWeek3 = clockinfoWeek3;
        this.clockinfoWeek4 = clockinfoWeek4;
        this.clockinfoWeek5 = clockinfoWeek5;
        this.clockinfoWeek6 = clockinfoWeek6;
        this.clockinfoWeek7 = clockinfoWeek7;
        this.hourPv = hourPv;
        this.minutePv = minutePv;
    }
}
