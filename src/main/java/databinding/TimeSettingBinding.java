/*
 * Stores views passed in by the caller as public final fields and finds nothing itself. Its only
 * logic is an alias: the timeSettingCircleTv argument is stored twice, once under its own name and
 * once as pointerView.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.views.CirclerView;

/**
 * View binding of R.layout.activity_time_setting: the hint text, the left/right buttons, the dial
 * with its pointer and the invisible CirclerView over it, the next button, and the hour/minute
 * fine-step buttons of the scale view. pointerView is the pointer CirclerView turns with the
 * finger (time_setting_circle_tv).
 */
public final class TimeSettingBinding {
    public final RelativeLayout rootView;
    public final TextView settingCheckTimeTv;
    public final Button timeSettingBtnLeft;
    public final Button timeSettingBtnRight;
    public final TextView timeSettingCircleBg;
    /**
     * Same object as pointerView, so changes made through either name land on the one view.
     */
    public final TextView timeSettingCircleTv;
    /**
     * Not a constructor parameter. It is always set from timeSettingCircleTv, so it can never name
     * a different view.
     */
    public final TextView pointerView;
    public final CirclerView timeSettingCirclerview;
    public final RelativeLayout timeSettingDial;
    public final ImageView timeSettingImg;
    public final TextView timeSettingNext;
    public final RelativeLayout timeSettingScale;
    /**
     * Eight buttons in four Big/Small pairs for HLeft, HRight, MLeft and MRight. The constructor
     * takes them H before M, Left before Right, Big before Small.
     */
    public final Button timeSettingTimeHLeftBig;
    public final Button timeSettingTimeHLeftSmall;
    public final Button timeSettingTimeHRightBig;
    public final Button timeSettingTimeHRightSmall;
    public final Button timeSettingTimeMLeftBig;
    public final Button timeSettingTimeMLeftSmall;
    public final Button timeSettingTimeMRightBig;
    public final Button timeSettingTimeMRightSmall;

    /**
     * Nineteen arguments fill twenty fields, since pointerView is copied from timeSettingCircleTv.
     * Ten Button parameters share one type, so a swapped pair compiles and binds the wrong button.
     */
    public TimeSettingBinding(RelativeLayout rootView, TextView settingCheckTimeTv, Button timeSettingBtnLeft,
            Button timeSettingBtnRight, TextView timeSettingCircleBg, TextView timeSettingCircleTv,
            CirclerView timeSettingCirclerview, RelativeLayout timeSettingDial, ImageView timeSettingImg,
            TextView timeSettingNext, RelativeLayout timeSettingScale, Button timeSettingTimeHLeftBig,
            Button timeSettingTimeHLeftSmall, Button timeSettingTimeHRightBig, Button timeSettingTimeHRightSmall,
            Button timeSettingTimeMLeftBig, Button timeSettingTimeMLeftSmall, Button timeSettingTimeMRightBig,
            Button timeSettingTimeMRightSmall) {
        this.rootView = rootView;
        this.settingCheckTimeTv = settingCheckTimeTv;
        this.timeSettingBtnLeft = timeSettingBtnLeft;
        this.timeSettingBtnRight = timeSettingBtnRight;
        this.timeSettingCircleBg = timeSettingCircleBg;
        this.timeSettingCircleTv = timeSettingCircleTv;
        // Aliases the pointer text so callers can use either name.
        this.pointerView = timeSettingCircleTv;
        this.timeSettingCirclerview = timeSettingCirclerview;
        this.timeSettingDial = timeSettingDial;
        this.timeSettingImg = timeSettingImg;
        this.timeSettingNext = timeSettingNext;
        this.timeSettingScale = timeSettingScale;
        this.timeSettingTimeHLeftBig = timeSettingTimeHLeftBig;
        this.timeSettingTimeHLeftSmall = timeSettingTimeHLeftSmall;
        this.timeSettingTimeHRightBig = timeSettingTimeHRightBig;
        this.timeSettingTimeHRightSmall = timeSettingTimeHRightSmall;
        this.timeSettingTimeMLeftBig = timeSettingTimeMLeftBig;
        this.timeSettingTimeMLeftSmall = timeSettingTimeMLeftSmall;
        this.timeSettingTimeMRightBig = timeSettingTimeMRightBig;
        this.timeSettingTimeMRightSmall = timeSettingTimeMRightSmall;
    }
}
