/*
 * Holds the settings screen's views: inflate builds the layout with no parent, and the private
 * constructor finds each view once by id. Most entries are RelativeLayout rows, alongside a
 * brightness SwitchButton and three text views for the distance unit, step target and time unit.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.SwitchButton;

/**
 * View binding of R.layout.activity_setting: the rows of the settings screen.
 */
public final class ActivitySettingBinding {
    /**
     * The root is a ScrollView holding all the rows, reachable only through getRoot.
     */
    private final ScrollView rootView;
    public final SwitchButton settingBrightSwitchbutton;
    public final TextView settingDistanceUnit;
    public final RelativeLayout settingRlBackground;
    public final RelativeLayout settingRlBrightSwitch;
    public final RelativeLayout settingRlCheckTime;
    public final RelativeLayout settingRlDistanceUnit;
    public final RelativeLayout settingRlFindDevice;
    public final RelativeLayout settingRlHeartrate;
    public final RelativeLayout settingRlOutsitRemind;
    public final RelativeLayout settingRlSleepTime;
    public final RelativeLayout settingRlStepTarget;
    public final RelativeLayout settingRlTimeUnit;
    public final TextView settingStepTarget;
    public final TextView settingTimeUnit;

    /**
     * Ten RelativeLayout rows are looked up into same-typed fields, so a copied line with the
     * wrong id compiles but wires the wrong row; a missing id leaves its field null.
     */
    private ActivitySettingBinding(ScrollView rootView) {
        this.rootView = rootView;
        settingBrightSwitchbutton = rootView.findViewById(R.id.setting_bright_switchbutton);
        settingDistanceUnit = rootView.findViewById(R.id.setting_distance_unit);
        settingRlBackground = rootView.findViewById(R.id.setting_rl_background);
        settingRlBrightSwitch = rootView.findViewById(R.id.setting_rl_bright_switch);
        settingRlCheckTime = rootView.findViewById(R.id.setting_rl_check_time);
        settingRlDistanceUnit = rootView.findViewById(R.id.setting_rl_distance_unit);
        settingRlFindDevice = rootView.findViewById(R.id.setting_rl_find_device);
        settingRlHeartrate = rootView.findViewById(R.id.setting_rl_heartrate);
        settingRlOutsitRemind = rootView.findViewById(R.id.setting_rl_outsit_remind);
        settingRlSleepTime = rootView.findViewById(R.id.setting_rl_sleep_time);
        settingRlStepTarget = rootView.findViewById(R.id.setting_rl_step_target);
        settingRlTimeUnit = rootView.findViewById(R.id.setting_rl_time_unit);
        settingStepTarget = rootView.findViewById(R.id.setting_step_target);
        settingTimeUnit = rootView.findViewById(R.id.setting_time_unit);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds getRoot to the screen; the
        // cast fails if the layout's root stops being a ScrollView.
        return new ActivitySettingBinding((ScrollView) inflater.inflate(R.layout.activity_setting, null, false));
    }
}
