/*
 * Holds one set of switch and time-row views under two sets of names. The constructor stores each
 * of the seven views in a heartRateMonitor field and again in the matching outsitRemind field or
 * plain tvStart/tvStop field. Both names therefore always point at the same object, and a change
 * made through one shows through the other.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_heart_rate_monitor: the on/off switch and the start and end time rows.
 * The sit-reminder screen binds R.layout.activity_outsit_remind through it too, and reads the same
 * views under its own names.
 */
public final class HeartrateMonitorBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout heartRateMonitorRlStart;
    public final RelativeLayout heartRateMonitorRlStop;
    public final TextView heartRateMonitorStart;
    public final TextView heartRateMonitorStop;
    public final SwitchButton heartRateMonitorSwitchbuttonFunction;
    public final TextView heartRateMonitorTvStart;
    public final TextView heartRateMonitorTvStop;
    /**
     * These are aliases of the heartRateMonitor fields above, not separate views. Pointing one
     * name at a different view means changing both assignments in the constructor.
     */
    public final RelativeLayout outsitRemindRlStart;
    public final RelativeLayout outsitRemindRlStop;
    public final TextView outsitRemindStart;
    public final TextView outsitRemindStop;
    public final SwitchButton outsitRemindSwitchbuttonFunction;
    /**
     * tvStart and tvStop alias heartRateMonitorTvStart and heartRateMonitorTvStop.
     */
    public final TextView tvStart;
    public final TextView tvStop;

    /**
     * Takes seven views after the root, each assigned twice below. The parameters carry no prefix
     * because each argument serves both name sets.
     */
    public HeartrateMonitorBinding(RelativeLayout rootView, RelativeLayout rlStart, RelativeLayout rlStop, TextView start,
            TextView stop, SwitchButton switchbuttonFunction, TextView tvStart, TextView tvStop) {
        this.rootView = rootView;
        heartRateMonitorRlStart = rlStart;
        heartRateMonitorRlStop = rlStop;
        heartRateMonitorStart = start;
        heartRateMonitorStop = stop;
        heartRateMonitorSwitchbuttonFunction = switchbuttonFunction;
        heartRateMonitorTvStart = tvStart;
        heartRateMonitorTvStop = tvStop;
        outsitRemindRlStart = rlStart;
        outsitRemindRlStop = rlStop;
        outsitRemindStart = start;
        outsitRemindStop = stop;
        outsitRemindSwitchbuttonFunction = switchbuttonFunction;
        this.tvStart = tvStart;
        this.tvStop = tvStop;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
