/*
 * Inflates the sleep time setting layout with no parent and finds its seven views once by id under
 * that root. It then returns the root through getRoot for the caller to attach. A field whose id
 * is absent from the layout stays null.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_sleep_time_setting: the on/off switch and the start and end
 * time rows.
 */
public final class SleepTimeSettingBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout sleepTimeSettingRlStart;
    public final RelativeLayout sleepTimeSettingRlStop;
    public final TextView sleepTimeSettingStart;
    public final TextView sleepTimeSettingStop;
    public final SwitchButton sleepTimeSettingSwitchbuttonFunction;
    public final TextView sleepTimeSettingTvStart;
    public final TextView sleepTimeSettingTvStop;

    /**
     * Private, so inflate is the only way to get an instance. A view whose layout class does not
     * match its field type throws ClassCastException here.
     */
    private SleepTimeSettingBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        sleepTimeSettingRlStart = rootView.findViewById(R.id.sleep_time_setting_rl_start);
        sleepTimeSettingRlStop = rootView.findViewById(R.id.sleep_time_setting_rl_stop);
        sleepTimeSettingStart = rootView.findViewById(R.id.sleep_time_setting_start);
        sleepTimeSettingStop = rootView.findViewById(R.id.sleep_time_setting_stop);
        sleepTimeSettingSwitchbuttonFunction = rootView.findViewById(R.id.sleep_time_setting_switchbutton_function);
        sleepTimeSettingTvStart = rootView.findViewById(R.id.sleep_time_setting_tv_start);
        sleepTimeSettingTvStop = rootView.findViewById(R.id.sleep_time_setting_tv_stop);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The cast needs a RelativeLayout root element. Inflating without a parent drops the root's
     * XML layout params.
     */
    public static SleepTimeSettingBinding inflate(LayoutInflater inflater) {
        return new SleepTimeSettingBinding((RelativeLayout) inflater.inflate(R.layout.activity_sleep_time_setting, null, false));
    }
}
