package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_outsit_remind: the on/off switch and the start and end time rows.
 */
public final class OutsitRemindBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout outsitRemindRlStart;
    public final RelativeLayout outsitRemindRlStop;
    public final TextView outsitRemindStart;
    public final TextView outsitRemindStop;
    public final SwitchButton outsitRemindSwitchbuttonFunction;
    public final TextView tvStart;
    public final TextView tvStop;

    public OutsitRemindBinding(RelativeLayout rootView, RelativeLayout rlStart, RelativeLayout rlStop, TextView start,
            TextView stop, SwitchButton switchbuttonFunction, TextView tvStart, TextView tvStop) {
        this.rootView = rootView;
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
