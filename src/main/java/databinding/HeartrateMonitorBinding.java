package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_heart_rate_monitor: the on/off switch and the start and end time rows.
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
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
