/*
 * Holds the user profile screen's views as public final fields, all handed in by the caller, so
 * screen code reads them by field rather than by id lookup. The constructor only stores its
 * eighteen arguments. It does no lookup, cast or null check, so whatever is passed, null included,
 * is what the fields hold.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.views.RoundedImageView;

/**
 * View binding of R.layout.activity_userinfo: the profile rows (avatar, name, sex, birthday, height,
 * weight, step target, distance and time units) and the value views UserInfoActivity fills.
 */
public final class ActivityUserinfoBinding {
    /**
     * Unlike the bindings that keep a private root behind getRoot, the root here is a public field
     * with no getter, so callers read it directly.
     */
    public final RelativeLayout rootView;
    /**
     * The Et fields are typed TextView, not EditText, so only TextView methods are reachable
     * through them.
     */
    public final TextView userinfoEtBirthday;
    public final TextView userinfoEtHeight;
    public final TextView userinfoEtName;
    public final TextView userinfoEtSex;
    public final TextView userinfoEtWeight;
    public final RoundedImageView userinfoHeadImg;
    public final ConstraintLayout userinfoRlBirthday;
    /**
     * The distance unit, step target and time unit rows are RelativeLayout, while the other rows
     * are ConstraintLayout. Changing a row's layout type in the XML means changing this field's
     * type and the caller's argument as well.
     */
    public final RelativeLayout userinfoRlDistanceUnit;
    public final ConstraintLayout userinfoRlHeadimg;
    public final ConstraintLayout userinfoRlHeight;
    public final ConstraintLayout userinfoRlName;
    public final ConstraintLayout userinfoRlSex;
    public final RelativeLayout userinfoRlStepTarget;
    public final RelativeLayout userinfoRlTimeUnit;
    public final ConstraintLayout userinfoRlWeight;
    /**
     * The unit labels beside height and weight are separate views, so a value and its unit are set
     * independently.
     */
    public final TextView userinfoTvHeightUnit;
    public final TextView userinfoTvWeightUnit;

    /**
     * Parameters are positional and several share a type. Swapping two TextView or
     * ConstraintLayout arguments still compiles and silently binds the wrong view, so keep the
     * caller's argument order matched to this list.
     */
    public ActivityUserinfoBinding(RelativeLayout rootView,
            TextView userinfoEtBirthday,
            TextView userinfoEtHeight,
            TextView userinfoEtName,
            TextView userinfoEtSex,
            TextView userinfoEtWeight,
            RoundedImageView userinfoHeadImg,
            ConstraintLayout userinfoRlBirthday,
            RelativeLayout userinfoRlDistanceUnit,
            ConstraintLayout userinfoRlHeadimg,
            ConstraintLayout userinfoRlHeight,
            ConstraintLayout userinfoRlName,
            ConstraintLayout userinfoRlSex,
            RelativeLayout userinfoRlStepTarget,
            RelativeLayout userinfoRlTimeUnit,
            ConstraintLayout userinfoRlWeight,
            TextView userinfoTvHeightUnit,
            TextView userinfoTvWeightUnit) {
        this.rootView = rootView;
        this.userinfoEtBirthday = userinfoEtBirthday;
        this.userinfoEtHeight = userinfoEtHeight;
        this.userinfoEtName = userinfoEtName;
        this.userinfoEtSex = userinfoEtSex;
        this.userinfoEtWeight = userinfoEtWeight;
        this.userinfoHeadImg = userinfoHeadImg;
        this.userinfoRlBirthday = userinfoRlBirthday;
        this.userinfoRlDistanceUnit = userinfoRlDistanceUnit;
        this.userinfoRlHeadimg = userinfoRlHeadimg;
        this.userinfoRlHeight = userinfoRlHeight;
        this.userinfoRlName = userinfoRlName;
        this.userinfoRlSex = userinfoRlSex;
        this.userinfoRlStepTarget = userinfoRlStepTarget;
        this.userinfoRlTimeUnit = userinfoRlTimeUnit;
        this.userinfoRlWeight = userinfoRlWeight;
        this.userinfoTvHeightUnit = userinfoTvHeightUnit;
        this.userinfoTvWeightUnit = userinfoTvWeightUnit;
    }
}
