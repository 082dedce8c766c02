/*
 * Shows the user's profile (avatar, name, sex, birthday, height and weight) and sends each row to
 * WizardPageActivity for editing. createView inflates and binds the layout and wraps it in a title
 * bar. onServiceLost then fills the rows from the UserInfo held by CameraConfig and sets this
 * activity as click listener on every row. widgetClick turns the clicked row into a request code,
 * sent both as the request code and as the "viewID" extra; onActivityResult uses that same code to
 * take back the returned UserInfo and redraw only that row. The binding, userInfo, heightUnitIndex
 * and both unit lists are shared by all these methods, so createView has to run before any of the
 * others.
 */
package com.wellevo.bralazo.activitys;

import app.ble.FragmentViewUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.views.CommonHeadView;
import com.wellevo.bralazo.views.RoundedImageView;

import image.ImageLoader;

import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import app.camera.CameraConfig;

import app.format.ViewUtils;


import app.ui2.WidgetClickListener;
import app.ui2.OnCompleteListener;

import databinding.ActivityUserinfoBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements both listener interfaces itself: the same instance handles every row click and is
 * passed as the title bar's left and right listener.
 */
public final class UserInfoActivity extends BaseActivity implements WidgetClickListener, OnCompleteListener {
    
    /**
     * Assigned only in createView. Every other read checks it and throws
     * UninitializedPropertyAccessException while it is still null, so createView must have run
     * before onServiceLost or onActivityResult.
     */
    public ActivityUserinfoBinding binding;

    /**
     * Log tag used when onActivityResult logs the incoming request code.
     */
    public final String tag = "UserInfoActivity";
    /**
     * Current profile. It is first read from CameraConfig in onServiceLost and then replaced
     * whenever a finished wizard returns a non-null "userinfo" extra. It stays null until
     * onServiceLost runs.
     */
    public UserInfo userInfo;

    /**
     * Thousands digit of UserInfo.getUnit(). At 0, height is shown as a plain number with the
     * label heightUnits[0]. Any other value treats height as inches and shows it as feet and
     * inches with no label. It is recomputed on every refresh.
     */
    public int heightUnitIndex;

    /**
     * Labels from R.array.height_unit, indexed by heightUnitIndex. It is filled only by
     * onServiceLost, so it is empty before that and any get() on it would throw.
     */
    public ArrayList heightUnits = new ArrayList();

    /**
     * Labels from R.array.weight_unit, indexed by the hundreds digit of the unit code. It has the
     * same lifetime as heightUnits.
     */
    public ArrayList weightUnits = new ArrayList();

    /**
     * Handles the result of a WizardPageActivity started by widgetClick, with i being the row code
     * chosen there. Codes are 1 for avatar and name, 2 for birthday, 3 for height and weight, 4
     * for step target and units, and 50 for sex. Only the views of that code are rewritten; other
     * rows keep what onServiceLost or earlier results put in them.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        TextView textView;
        CharSequence text;

        super.onActivityResult(i, i2, intent);
        // Logs a message built from the request code.
        Logger.log(tag, FragmentViewUtils.concatStringInt("requestCode = ", i), new Object[0]);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled wizard changes nothing here.
        // Any other result code counts as a completed edit.
        if (i2 != 0) {
            // These are exactly the codes widgetClick can issue. For any other code userInfo is
            // left as it was, and the chain below returns without touching a view.
            if (i == 1 || i == 2 || i == 3 || i == 4 || i == 50) {
                // A non-cancelled result must carry data: a null intent throws
                // NullPointerException here.
                Intrinsics.checkNotNull(intent);
                UserInfo serializableExtra = (UserInfo) intent.getSerializableExtra("userinfo");
                // A result without a "userinfo" extra keeps the previous profile, and the matching
                // row is then redrawn from that unchanged profile.
                if (serializableExtra != null) {
                    userInfo = serializableExtra;
                }
            }
            // Each branch picks one TextView and its new text, and the single setText at the end
            // applies it. The checkNotNull calls throw if userInfo is still null, which happens
            // only if neither onServiceLost nor a result ever set it. Code 1 also reloads the
            // avatar, using the default head drawable as placeholder.
            if (i == 1) {
                ActivityUserinfoBinding activityUserinfoBinding = binding;
                if (activityUserinfoBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                UserInfo userInfo2 = userInfo;
                Intrinsics.checkNotNull(userInfo2);
                ImageLoader.loadImage(activityUserinfoBinding.userinfoHeadImg, userInfo2.getImgUrl(), R.drawable.userinfo_head_img);
                ActivityUserinfoBinding activityUserinfoBinding2 = binding;
                if (activityUserinfoBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                UserInfo userInfo3 = userInfo;
                Intrinsics.checkNotNull(userInfo3);
                text = userInfo3.getName();
                textView = activityUserinfoBinding2.userinfoEtName;
            } else if (i == 2) {
                ActivityUserinfoBinding activityUserinfoBinding3 = binding;
                if (activityUserinfoBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                UserInfo userInfo4 = userInfo;
                Intrinsics.checkNotNull(userInfo4);
                String birthday = userInfo4.getBirthday();
                Intrinsics.checkNotNullExpressionValue(birthday, "getBirthday(...)");
                // Keeps only the first seven characters; a birthday stored as "1990-05-17" would
                // show "1990-05". A birthday shorter than seven characters throws
                // StringIndexOutOfBoundsException.
                text = birthday.substring(0, 7);
                Intrinsics.checkNotNullExpressionValue(text, "substring(...)");
                textView = activityUserinfoBinding3.userinfoEtBirthday;
            } else if (i == 3) {
                ActivityUserinfoBinding activityUserinfoBinding4 = binding;
                if (activityUserinfoBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                UserInfo userInfo5 = userInfo;
                Intrinsics.checkNotNull(userInfo5);
                activityUserinfoBinding4.userinfoEtWeight.setText(String.valueOf(userInfo5.getWeight()));
                UserInfo userInfo6 = userInfo;
                Intrinsics.checkNotNull(userInfo6);
                // Height and weight share code 3, so the weight, its label, the height and its
                // label are all refreshed together with the same digit split as onServiceLost.
                // heightUnitIndex is overwritten here too, which the next refresh relies on.
                int unit = userInfo6.getUnit();
                heightUnitIndex = unit / 1000;
                // For unit 1100 this gives heightUnitIndex 1 and weight index (1100 % 1000) / 100
                // = 1. For unit 0 both are 0. The tens and ones digits are ignored.
                int i4 = (unit % 1000) / 100;
                ActivityUserinfoBinding activityUserinfoBinding5 = binding;
                if (activityUserinfoBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The weight index must be below the number of weight_unit labels, or get() throws
                // IndexOutOfBoundsException.
                activityUserinfoBinding5.userinfoTvWeightUnit.setText((CharSequence) weightUnits.get(i4));
                // heightUnits.get is only reached for index 0; any other index uses the
                // feet-and-inches form instead.
                if (heightUnitIndex == 0) {
                    ActivityUserinfoBinding activityUserinfoBinding6 = binding;
                    if (activityUserinfoBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    UserInfo userInfo7 = userInfo;
                    Intrinsics.checkNotNull(userInfo7);
                    activityUserinfoBinding6.userinfoEtHeight.setText(String.valueOf(userInfo7.getHeight()));
                    ActivityUserinfoBinding activityUserinfoBinding7 = binding;
                    if (activityUserinfoBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    text = (CharSequence) heightUnits.get(heightUnitIndex);
                    textView = activityUserinfoBinding7.userinfoTvHeightUnit;
                } else {
                    ActivityUserinfoBinding activityUserinfoBinding8 = binding;
                    if (activityUserinfoBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    UserInfo userInfo8 = userInfo;
                    Intrinsics.checkNotNull(userInfo8);
                    // Integer division: a height of 70 gives 70 / 12 = 5 here and 70 % 12 = 10
                    // below, shown as 5'10".
                    int height = userInfo8.getHeight() / 12;
                    UserInfo userInfo9 = userInfo;
                    Intrinsics.checkNotNull(userInfo9);
                    // height in inches shown as feet and inches
                    activityUserinfoBinding8.userinfoEtHeight.setText(height + "'" + (userInfo9.getHeight() % 12) + "\"");
                    ActivityUserinfoBinding activityUserinfoBinding9 = binding;
                    if (activityUserinfoBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The foot and inch marks already carry the unit, so the separate height unit
                    // label is cleared.
                    text = "";
                    textView = activityUserinfoBinding9.userinfoTvHeightUnit;
                }
            } else if (i != 50) {
                return;
            } else {
                ActivityUserinfoBinding activityUserinfoBinding10 = binding;
                if (activityUserinfoBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                UserInfo userInfo10 = userInfo;
                Intrinsics.checkNotNull(userInfo10);
                // Only sex 0 shows the man string; every other value shows the woman string.
                if (userInfo10.getSex() == 0) {
                    text = getResources().getString(R.string.userinfo_tv_sex_man);
                } else {
                    text = getResources().getString(R.string.userinfo_tv_sex_woman);
                }
                textView = activityUserinfoBinding10.userinfoEtSex;
            }
            // One write covers whichever branch ran; the early return above never reaches it.
            textView.setText(text);
            return;
        }
    }

    /**
     * Inflates the layout and looks up, in a fixed order, every view it must contain; the first
     * missing one ends the chain and falls through to the exception at the bottom. Views that are
     * only checked for presence are not kept, while the rest go into a new
     * ActivityUserinfoBinding. Returns the layout root wrapped in a CommonHeadView title bar.
     */
    @Override
    public final View createView() {
        // Inflated without a parent and not attached, so wrapWithTitle decides where the root
        // goes.
        View inflate = getLayoutInflater().inflate(R.layout.activity_userinfo, null, false);

        // i always holds the ID being looked up at that moment, so after a failed lookup it still
        // names the view that was missing.
        int i = R.id.userinfo_birthday_right;
        if (((ImageView) ViewUtils.findChildViewById(i, inflate)) != null) {
            i = R.id.userinfo_et_birthday;
            TextView textView = (TextView) ViewUtils.findChildViewById(i, inflate);
            if (textView != null) {
                i = R.id.userinfo_et_height;
                TextView textView2 = (TextView) ViewUtils.findChildViewById(i, inflate);
                if (textView2 != null) {
                    i = R.id.userinfo_et_name;
                    TextView textView3 = (TextView) ViewUtils.findChildViewById(i, inflate);
                    if (textView3 != null) {
                        i = R.id.userinfo_et_sex;
                        TextView textView4 = (TextView) ViewUtils.findChildViewById(i, inflate);
                        if (textView4 != null) {
                            i = R.id.userinfo_et_step_target;
                            if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                i = R.id.userinfo_et_weight;
                                TextView textView5 = (TextView) ViewUtils.findChildViewById(i, inflate);
                                if (textView5 != null) {
                                    i = R.id.userinfo_head_img;
                                    RoundedImageView roundedImageView = (RoundedImageView) ViewUtils.findChildViewById(i, inflate);
                                    if (roundedImageView != null) {
                                        i = R.id.userinfo_height_right;
                                        if (((ImageView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                            i = R.id.userinfo_name_right;
                                            if (((ImageView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                i = R.id.userinfo_rl_birthday;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewUtils.findChildViewById(i, inflate);
                                                if (constraintLayout != null) {
                                                    i = R.id.userinfo_rl_distance_unit;
                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findChildViewById(i, inflate);
                                                    if (relativeLayout != null) {
                                                        i = R.id.userinfo_rl_headimg;
                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewUtils.findChildViewById(i, inflate);
                                                        if (constraintLayout2 != null) {
                                                            i = R.id.userinfo_rl_height;
                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewUtils.findChildViewById(i, inflate);
                                                            if (constraintLayout3 != null) {
                                                                i = R.id.userinfo_rl_name;
                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewUtils.findChildViewById(i, inflate);
                                                                if (constraintLayout4 != null) {
                                                                    i = R.id.userinfo_rl_sex;
                                                                    ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewUtils.findChildViewById(i, inflate);
                                                                    if (constraintLayout5 != null) {
                                                                        i = R.id.userinfo_rl_step_target;
                                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewUtils.findChildViewById(i, inflate);
                                                                        if (relativeLayout2 != null) {
                                                                            i = R.id.userinfo_rl_time_unit;
                                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewUtils.findChildViewById(i, inflate);
                                                                            if (relativeLayout3 != null) {
                                                                                i = R.id.userinfo_rl_weight;
                                                                                ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewUtils.findChildViewById(i, inflate);
                                                                                if (constraintLayout6 != null) {
                                                                                    i = R.id.userinfo_sex_right;
                                                                                    if (((ImageView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                        i = R.id.userinfo_tv_birthday;
                                                                                        if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                            i = R.id.userinfo_tv_distance;
                                                                                            if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                i = R.id.userinfo_tv_distance_unit;
                                                                                                if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                    i = R.id.userinfo_tv_headimg;
                                                                                                    if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                        i = R.id.userinfo_tv_height;
                                                                                                        if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                            i = R.id.userinfo_tv_height_unit;
                                                                                                            TextView textView6 = (TextView) ViewUtils.findChildViewById(i, inflate);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.userinfo_tv_name;
                                                                                                                if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                    i = R.id.userinfo_tv_sex;
                                                                                                                    if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                        i = R.id.userinfo_tv_step_target;
                                                                                                                        if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                            i = R.id.userinfo_tv_step_target_unit;
                                                                                                                            if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                                i = R.id.userinfo_tv_time;
                                                                                                                                if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                                    i = R.id.userinfo_tv_time_unit;
                                                                                                                                    if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                                        i = R.id.userinfo_tv_weight;
                                                                                                                                        if (((TextView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                                            i = R.id.userinfo_tv_weight_unit;
                                                                                                                                            TextView textView7 = (TextView) ViewUtils.findChildViewById(i, inflate);
                                                                                                                                            if (textView7 != null) {
                                                                                                                                                i = R.id.userinfo_weight_right;
                                                                                                                                                if (((ImageView) ViewUtils.findChildViewById(i, inflate)) != null) {
                                                                                                                                                    // The root is cast to RelativeLayout for the
                                                                                                                                                    // binding, so the layout's root element must be a
                                                                                                                                                    // RelativeLayout or this throws ClassCastException.
                                                                                                                                                    this.binding = new ActivityUserinfoBinding((RelativeLayout) inflate, textView, textView2, textView3, textView4, textView5, roundedImageView, constraintLayout, relativeLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, relativeLayout2, relativeLayout3, constraintLayout6, textView6, textView7);
                                                                                                                                                    CommonHeadView commonHeadView = new CommonHeadView(this, 1, R.string.userinfo_title_tv);

                                                                                                                                                    commonHeadView.setOnClickLeftListener(this);
                                                                                                                                                    commonHeadView.setOnClickRightListener(this);
                                                                                                                                                    // The right side of the title bar shows a text
                                                                                                                                                    // button labelled userinfo_btn_tv, with its image
                                                                                                                                                    // button hidden.
                                                                                                                                                    commonHeadView.getRightLayout().setVisibility(View.VISIBLE);
                                                                                                                                                    commonHeadView.getRightButton().setVisibility(View.GONE);
                                                                                                                                                    commonHeadView.getRightTV().setVisibility(View.VISIBLE);
                                                                                                                                                    commonHeadView.getRightTV().setText(getResources().getString(R.string.userinfo_btn_tv));
                                                                                                                                                    ActivityUserinfoBinding activityUserinfoBinding = this.binding;
                                                                                                                                                    if (activityUserinfoBinding == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    } else {
                                                                                                                                                        // binding was assigned just above, so this check
                                                                                                                                                        // cannot fail here; the wrapped view is what the
                                                                                                                                                        // activity displays.
                                                                                                                                                        return commonHeadView.wrapWithTitle(activityUserinfoBinding.rootView);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the ID saved in i into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Fills the screen from stored data and wires up the rows. It rebuilds the unit label lists,
     * reads the profile from CameraConfig, writes avatar, name, sex, birthday, weight and height,
     * and then registers this activity on all nine clickable rows. It needs binding from
     * createView.
     */
    @Override
    public final void onServiceLost() {
        CharSequence string;
        TextView textView;

        // Both lists are replaced instead of appended to, so calling this again does not duplicate
        // labels or shift indices.
        heightUnits = new ArrayList();
        String[] stringArray = getResources().getStringArray(R.array.height_unit);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        // The string array is copied and all of its labels are added in resource order, which is
        // the order the unit digits index into.
        heightUnits.addAll(Arrays.asList(Arrays.copyOf(stringArray, stringArray.length)));
        weightUnits = new ArrayList();
        String[] stringArray2 = getResources().getStringArray(R.array.weight_unit);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        weightUnits.addAll(Arrays.asList(Arrays.copyOf(stringArray2, stringArray2.length)));
        // This may be null. The avatar, name and sex steps below allow for that, but the birthday
        // step throws for a missing profile.
        userInfo = CameraConfig.getInstance().getUserInfo();
        ActivityUserinfoBinding activityUserinfoBinding = binding;
        if (activityUserinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityUserinfoBinding.userinfoHeadImg.setRound(true);
        ActivityUserinfoBinding activityUserinfoBinding2 = binding;
        if (activityUserinfoBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // With no profile, a null URL is passed together with the default head drawable.
        ImageLoader.loadImage(activityUserinfoBinding2.userinfoHeadImg, (userInfo != null ? userInfo.getImgUrl() : null), R.drawable.userinfo_head_img);
        ActivityUserinfoBinding activityUserinfoBinding3 = binding;
        if (activityUserinfoBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // With no profile the name is set to null.
        activityUserinfoBinding3.userinfoEtName.setText((userInfo != null ? userInfo.getName() : null));
        ActivityUserinfoBinding activityUserinfoBinding4 = binding;
        if (activityUserinfoBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        UserInfo userInfo2 = userInfo;
        // A missing profile, or any sex value other than 0, shows the woman string; only sex 0
        // shows the man string.
        if (userInfo2 == null || userInfo2.getSex() != 0) {
            string = getResources().getString(R.string.userinfo_tv_sex_woman);
        } else {
            string = getResources().getString(R.string.userinfo_tv_sex_man);
        }
        activityUserinfoBinding4.userinfoEtSex.setText(string);
        ActivityUserinfoBinding activityUserinfoBinding5 = binding;
        if (activityUserinfoBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        UserInfo userInfo3 = userInfo;
        String birthday = userInfo3 != null ? userInfo3.getBirthday() : null;
        // Throws NullPointerException when the profile or its birthday is null, so nothing after
        // this runs for a missing profile. The seven-character cut matches onActivityResult, and a
        // shorter birthday throws StringIndexOutOfBoundsException.
        Intrinsics.checkNotNull(birthday);
        activityUserinfoBinding5.userinfoEtBirthday.setText(birthday.substring(0, 7));

        ActivityUserinfoBinding activityUserinfoBinding6 = binding;
        if (activityUserinfoBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The birthday check above guarantees userInfo is non-null here, so the text is the weight
        // number.
        activityUserinfoBinding6.userinfoEtWeight.setText(String.valueOf((userInfo != null ? Integer.valueOf(userInfo.getWeight()) : null)));

        // the thousands digit holds the height unit, the hundreds digit the weight unit
        int unit = userInfo != null ? userInfo.getUnit() : 0;
        // For unit 2300 this gives heightUnitIndex 2 and weight index (2300 % 1000) / 100 = 3. A
        // null profile would give 0 and 0.
        heightUnitIndex = unit / 1000;
        int i = (unit % 1000) / 100;

        ActivityUserinfoBinding activityUserinfoBinding7 = binding;
        if (activityUserinfoBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The weight index must be below the number of R.array.weight_unit entries, or get()
        // throws IndexOutOfBoundsException.
        activityUserinfoBinding7.userinfoTvWeightUnit.setText((CharSequence) weightUnits.get(i));
        // Same two-way split as in onActivityResult. Index 0 shows the raw height with label
        // heightUnits[0]; any other index shows feet and inches and clears the label.
        if (heightUnitIndex == 0) {
            ActivityUserinfoBinding activityUserinfoBinding8 = binding;
            if (activityUserinfoBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityUserinfoBinding8.userinfoEtHeight.setText(String.valueOf(userInfo != null ? Integer.valueOf(userInfo.getHeight()) : null));
            ActivityUserinfoBinding activityUserinfoBinding9 = binding;
            if (activityUserinfoBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            textView = activityUserinfoBinding9.userinfoTvHeightUnit;
            string = (CharSequence) heightUnits.get(heightUnitIndex);
        } else {
            ActivityUserinfoBinding activityUserinfoBinding10 = binding;
            if (activityUserinfoBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A height of 65 shows 5'5", since 65 / 12 = 5 and 65 % 12 = 5.
            int height = userInfo != null ? userInfo.getHeight() : 0;

            // height in inches shown as feet and inches
            activityUserinfoBinding10.userinfoEtHeight.setText((height / 12) + "'" + ((userInfo != null ? userInfo.getHeight() : 0) % 12) + "\"");
            ActivityUserinfoBinding activityUserinfoBinding11 = binding;
            if (activityUserinfoBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            textView = activityUserinfoBinding11.userinfoTvHeightUnit;
            string = "";
        }
        // A single write covers both branches.
        textView.setText(string);
        ActivityUserinfoBinding activityUserinfoBinding12 = binding;
        if (activityUserinfoBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout userinfoRlHeadimg = activityUserinfoBinding12.userinfoRlHeadimg;
        Intrinsics.checkNotNullExpressionValue(userinfoRlHeadimg, "userinfoRlHeadimg");
        // Each row below routes its click to widgetClick on this activity, which decides the
        // wizard page and request code.
        userinfoRlHeadimg.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding13 = binding;
        if (activityUserinfoBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout userinfoRlName = activityUserinfoBinding13.userinfoRlName;
        Intrinsics.checkNotNullExpressionValue(userinfoRlName, "userinfoRlName");
        userinfoRlName.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding14 = binding;
        if (activityUserinfoBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout userinfoRlSex = activityUserinfoBinding14.userinfoRlSex;
        Intrinsics.checkNotNullExpressionValue(userinfoRlSex, "userinfoRlSex");
        userinfoRlSex.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding15 = binding;
        if (activityUserinfoBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout userinfoRlBirthday = activityUserinfoBinding15.userinfoRlBirthday;
        Intrinsics.checkNotNullExpressionValue(userinfoRlBirthday, "userinfoRlBirthday");
        userinfoRlBirthday.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding16 = binding;
        if (activityUserinfoBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout userinfoRlHeight = activityUserinfoBinding16.userinfoRlHeight;
        Intrinsics.checkNotNullExpressionValue(userinfoRlHeight, "userinfoRlHeight");
        userinfoRlHeight.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding17 = binding;
        if (activityUserinfoBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout userinfoRlWeight = activityUserinfoBinding17.userinfoRlWeight;
        Intrinsics.checkNotNullExpressionValue(userinfoRlWeight, "userinfoRlWeight");
        userinfoRlWeight.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding18 = binding;
        if (activityUserinfoBinding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RelativeLayout userinfoRlStepTarget = activityUserinfoBinding18.userinfoRlStepTarget;
        Intrinsics.checkNotNullExpressionValue(userinfoRlStepTarget, "userinfoRlStepTarget");
        userinfoRlStepTarget.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding19 = binding;
        if (activityUserinfoBinding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RelativeLayout userinfoRlDistanceUnit = activityUserinfoBinding19.userinfoRlDistanceUnit;
        Intrinsics.checkNotNullExpressionValue(userinfoRlDistanceUnit, "userinfoRlDistanceUnit");
        userinfoRlDistanceUnit.setOnClickListener(this);
        ActivityUserinfoBinding activityUserinfoBinding20 = binding;
        if (activityUserinfoBinding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RelativeLayout userinfoRlTimeUnit = activityUserinfoBinding20.userinfoRlTimeUnit;
        Intrinsics.checkNotNullExpressionValue(userinfoRlTimeUnit, "userinfoRlTimeUnit");
        userinfoRlTimeUnit.setOnClickListener(this);
    }

    /**
     * The title's "Save": every row is saved by the wizard it opens, so this only closes the screen.
     */
    @Override
    public void onComplete() {
        finish();
    }

    /**
     * Maps the clicked row to a code and opens WizardPageActivity for a result. The intent always
     * carries "oneself" true and "viewID" equal to the code, so the wizard and onActivityResult
     * see the same number.
     */
    @Override
    public void widgetClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intent intent = new Intent(this, WizardPageActivity.class);
        // Stays -1 for any view id not matched below. With a negative request code, Android
        // delivers no onActivityResult.
        int i = -1;

        final int id2 = v.getId();
        // Avatar and name share code 1, height and weight share 3, and the step target, distance
        // unit and time unit rows share 4. The codes must match the branches in onActivityResult.
        if (id2 != R.id.userinfo_rl_headimg && id2 != R.id.userinfo_rl_name) {
            if (id2 == R.id.userinfo_rl_sex) {
                i = 50;
            } else if (id2 == R.id.userinfo_rl_birthday) {
                i = 2;
            } else if (id2 != R.id.userinfo_rl_height && id2 != R.id.userinfo_rl_weight) {
                if (id2 == R.id.userinfo_rl_step_target || id2 == R.id.userinfo_rl_distance_unit || id2 == R.id.userinfo_rl_time_unit) {
                    i = 4;
                }
            } else {
                i = 3;
            }
        } else {
            i = 1;
        }

        intent.putExtra("oneself", true);
        intent.putExtra("viewID", i);
        // The result comes back to onActivityResult with this same request code.
        startActivityForResult(intent, i);
    }
}
