/*
 * Runs a five-step profile wizard, covering sex, avatar and name, birthday, height and weight, and
 * step target with distance and time units, and keeps the choices in fields that are copied into
 * the shared UserInfo. In setup mode, onServiceLost works out the first unfinished step, showPage
 * inflates that step's page into the body container, and the footer buttons move between steps
 * through widgetClick, which calls saveData on every forward move. With the "oneself" extra the
 * activity edits a single step instead. Changed values are first written to the device as GATT
 * packets, and onMessageEvent saves and finishes when the device replies. Unit choices are packed
 * into one integer with one decimal digit per unit.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.x_2;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;
import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.views.CommonHeadView;
import com.wellevo.bralazo.views.RoundedImageView;
import com.wellevo.bralazo.views.UnitPickerView;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import app.sync2.CommandPacketBuilder;
import app.util2.AppHelper;
import kotlin.collections.ArraysKt;
import color.ColorUtils;
import helper.PhotoHelper;
import image.ImageLoader;
import permission.PermissionConfig;
import app.bralazo.listeners.WizardDateListener;
import app.bralazo.listeners.WizardListener;
import app.bralazo.listeners.WizardPickerListener;
import app.bralazo.listeners.WizardRulerListener;
import log.Logger;
import app.camera.CameraConfig;
import app.camera.SyncManager;
import settings.SettingsStore;
import app.format.EmptyAction;
import app.format.FileStorage;
import app.format.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息界面
 */
public final class WizardPageActivity
extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public final String TAG = "WizardPageActivity";

    public WizardPageActivity() {}

    /**
     * Age in years, taken from the saved profile or from ViewUtils.calculateAge when the birthday
     * page fills in its default date.
     */
    public int age;

    /**
     * Birthday text split on "-" into year, month and day, for example "1998-01-01"; null or empty
     * means no date has been chosen yet.
     */
    public String birthday;

    public x_2 binding;

    public TextView dayText;

    public RulerWheel dayWheel;

    /**
     * Result code that stands for step 0, because Activity.RESULT_CANCELED is 0; onServiceLost
     * maps an incoming viewID of 50 back to step 0.
     */
    public final int defaultViewId = 50;

    public final ArrayList<String> distanceUnits = new ArrayList<>();

    public UnitPickerView distancePicker;

    /**
     * Height unit digit: 0 shows centimetres, and 1 shows feet and inches while height holds total
     * inches.
     */
    public int heightUnit;
    public final ArrayList<String> heightUnits = new ArrayList<>();
    public UnitPickerView heightPicker;

    public TextView yearText;

    /**
     * True when the "oneself" intent extra is set: a single step is edited, the result goes back
     * to the caller, and changes are synced to the device instead of advancing the wizard.
     */
    public boolean isOneself;

    public Animation leftToRightAnim;

    /**
     * Weight unit digit: 0 is kg, 1 is lb and 2 is st, matching the picker labels set on step 3.
     */
    public int weightUnit;

    public TextView monthText;

    /**
     * Distance unit digit: 0 selects "km" and 1 selects "mile" on the step-target page.
     */
    public int distanceUnit;

    /**
     * Daily step goal; 0 means unset, and showPage then replaces it with 10000.
     */
    public int stepTarget;

    public String userName;
    public RulerWheel monthWheel;
    public EditText nameEdit;
    public RulerWheel weightWheel;
    public UnitPickerView weightPicker;
    public final ArrayList<String> weightUnits = new ArrayList<>();

    public RulerWheel yearWheel;
    /**
     * Height in the current heightUnit, either centimetres or total inches, so a unit change must
     * go through refreshRuler to convert it.
     */
    public int height;
    /**
     * Weight in the current weightUnit; refreshRuler converts it when the unit changes.
     */
    public int weight;
    /**
     * Avatar location taken from the saved profile or set to the file written after a crop result.
     */
    public String imageUrl;

    public TextView stepTargetText;

    public RulerWheel stepWheel;
    public RulerWheel heightWheel;
    public TextView heightText;
    public TextView weightText;

    public final ArrayList<String> timeUnits = new ArrayList<>();
    public UnitPickerView timePicker;

    /**
     * Time format digit: 0 selects "12H" and 1 selects "24H" on the step-target page.
     */
    public int timeUnit;

    public Animation rightToLeftAnim;
    public ImageView manIcon;
    public TextView manText;
    /**
     * Selected sex: updateSexSelection highlights the man icon for 0 and the woman icon for 1; the
     * default is 1.
     */
    public int sex = 1;
    public ImageView womanIcon;
    public TextView womanText;
    /**
     * Wizard step from 0 to 4; it picks the page in showPage, the fields written by saveData and
     * the branch taken by the right footer button.
     */
    public int currentStep;
    /**
     * Shared profile object from CameraConfig; saveData writes into it and it is returned to the
     * caller under the "userinfo" extra.
     */
    public UserInfo userInfo;
    public RoundedImageView headImage;

    /**
     * Inflates the wizard layout and checks its four required views in turn, then builds the
     * binding and wraps the root in a white header with the profile title.
     */
    @Override
    public final View createView() {
        View rootLayout = this.getLayoutInflater().inflate(R.layout.activity_wizardpage, null, false);
        int footBtnLeft = R.id.foot_btn_left;
        TextView footBtnLeftView = (TextView) ViewUtils.findRequiredView(footBtnLeft, rootLayout);
        if (footBtnLeftView != null) {
            // The same variable holds each ID as it is looked up, so when a lookup returns null it
            // still names the missing view for the exception below.
            footBtnLeft = R.id.foot_btn_right;
            TextView footBtnRightView = (TextView) ViewUtils.findRequiredView(footBtnLeft, rootLayout);
            if (footBtnRightView != null) {
                footBtnLeft = R.id.wizardpage_body_layout;
                FrameLayout bodyLayoutView = (FrameLayout) ViewUtils.findRequiredView(footBtnLeft, rootLayout);
                if (bodyLayoutView != null) {
                    footBtnLeft = R.id.wizardpage_foot_layout;
                    ConstraintLayout footLayoutView = (ConstraintLayout) ViewUtils.findRequiredView(footBtnLeft, rootLayout);
                    if (footLayoutView != null) {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) rootLayout;
                        this.binding = new x_2(constraintLayout2, footBtnLeftView, footBtnRightView, bodyLayoutView);
                        int headTitleStringId = R.string.userinfo_title_tv;
                        int headColorID = R.color.color_FFFFFF;
                        CommonHeadView commonHead = new CommonHeadView(this);
                        commonHead.mode = 0;
                        commonHead.titleResId = headTitleStringId;
                        commonHead.headBackgroundColor = headColorID;
                        commonHead.useTitleResId = true;
                        commonHead.initView(this);
                        // The returned view is the title wrapper, not the bare layout, so the
                        // header appears above the wizard body.
                        return commonHead.wrapWithTitle((ConstraintLayout) this.binding.a);
                    }
                }
            }
        }
        // This is reached only when one of the four lookups above returned null.
        String missingId = rootLayout.getResources().getResourceName(footBtnLeft);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Loads state and restores the step: registers for bus events, wires the footer buttons,
     * unpacks the saved profile and units, picks the step, loads the page animations and unit
     * lists, then shows the page without animation.
     */
    @Override
    public final void onServiceLost() {
        // Registration is guarded so that a repeated call does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Decides between edit mode and setup mode before the step is chosen below.
        this.isOneself = getIntent().getBooleanExtra("oneself", false);

        ((TextView) binding.b).setOnClickListener(WizardPageActivity.this);
        ((TextView) binding.c).setOnClickListener(WizardPageActivity.this);

        // load the saved user info, creating an empty one if none exists
        CameraConfig config = CameraConfig.getInstance();
        if (config.userInfo == null) {
            config.userInfo = new UserInfo();
        }
        // A profile with ID 0 is treated as unsaved, so every field keeps its default and the
        // wizard starts at step 0.
        userInfo = (UserInfo) config.userInfo;
        if (userInfo != null && userInfo.getId() != 0) {
            sex = userInfo.getSex();
            userName = userInfo.getName();
            imageUrl = userInfo.getImgUrl();
            birthday = userInfo.getBirthday();
            age = userInfo.getAge();
            height = userInfo.getHeight();
            weight = userInfo.getWeight();
            // Packed unit digits, for example 1110 gives heightUnit 1, weightUnit 1, distanceUnit
            // 1 and timeUnit 0; saveData packs them the same way.
            int unit = userInfo.getUnit();
            heightUnit = unit / 1_000;
            weightUnit = (unit % 1_000) / 100;
            SettingsStore.getInstance();
            // The step goal is read from the settings preferences under "step_target", not from
            // the profile object.
            stepTarget = SettingsStore.store.preferences.getInt("step_target", 0);
            distanceUnit = (unit % 100) / 10;
            timeUnit = unit % 10;
            if (this.isOneself) {
                // In edit mode the caller chooses the page; -1 is the fallback when the extra is
                // absent.
                currentStep = getIntent().getIntExtra("viewID", -1);
                // 50 is the code used for step 0, because a result code of 0 cannot be told apart
                // from RESULT_CANCELED.
                if (currentStep == defaultViewId) {
                    currentStep = 0;
                }
            } else {
                // Setup mode moves forward past each step whose data is already present, so a
                // partly finished profile resumes at the first missing step.
                if (sex >= 0) {
                    currentStep = 1;
                    if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(imageUrl)) {
                        currentStep = 2;
                        if (!TextUtils.isEmpty(birthday)) {
                            currentStep = 3;
                            if (height != 0 && weight != 0) {
                                currentStep = 4;
                                if (stepTarget != 0) {
                                    // Every step already has data, so the wizard is skipped and
                                    // the main screen opens.
                                    startActivity(new Intent(WizardPageActivity.this, MainActivityNew.class));
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        }

        // animation
        leftToRightAnim = AnimationUtils.loadAnimation(this, R.anim.page_left_to_right);
        rightToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.page_right_to_left);

        // These lists fill the unit pickers on steps 3 and 4; clearing them first keeps a second
        // call from adding duplicate entries.
        String[] heightArray = getResources().getStringArray(R.array.height_unit);
        heightUnits.clear();
        heightUnits.addAll(ArraysKt.asList(heightArray));

        String[] weightArray = getResources().getStringArray(R.array.weight_unit);
        weightUnits.clear();
        weightUnits.addAll(ArraysKt.asList(weightArray));

        String[] distanceArray = getResources().getStringArray(R.array.distance_unit);
        distanceUnits.clear();
        distanceUnits.addAll(ArraysKt.asList(distanceArray));

        String[] timeArray = getResources().getStringArray(R.array.time_unit);
        timeUnits.clear();
        timeUnits.addAll(ArraysKt.asList(timeArray));

        showPage(null);
    }

    /**
     * Updates the footer for the current mode and step, then replaces the body with the page for
     * currentStep; args is the slide-in animation, or null for no animation.
     */
    public final void showPage(Animation args) {
        if (isOneself) {
            ((TextView) binding.b).setVisibility(View.VISIBLE);
            ((TextView) binding.b).setText(getString(R.string.dialog_cancel));
            ((TextView) binding.c).setText(getString(R.string.dialog_confirm));
        } else {
            // In setup mode step 0 has nothing before it, so that footer control is hidden, and
            // steps 3 and 4 change the right-hand label.
            if (currentStep == 0) {
                ((TextView) binding.b).setVisibility(View.GONE);
            } else if (currentStep == 1 || currentStep == 2) {
                if (((TextView) binding.b).getVisibility() == View.GONE) {
                    ((TextView) binding.b).setVisibility(View.VISIBLE);
                }
            } else if (currentStep == 3) {
                if (((TextView) binding.b).getVisibility() == View.GONE) {
                    ((TextView) binding.b).setVisibility(View.VISIBLE);
                }
                ((TextView) binding.c).setText(getString(R.string.wizardpage_foot_tv_right));
            } else if (currentStep == 4) {
                if (((TextView) binding.b).getVisibility() == View.GONE) {
                    ((TextView) binding.b).setVisibility(View.VISIBLE);
                }
                ((TextView) binding.c).setText(getString(R.string.dialog_confirm));
            }
        }
        // Each branch clears the body container first so that only one step page is attached at a
        // time.
        if (currentStep == 0) {
            // man sex
            ((FrameLayout) binding.d).removeAllViews();
            View pageView = View.inflate(WizardPageActivity.this, R.layout.wizardpage_view_sex, null);
            if (args != null) {
                pageView.startAnimation(args);
            }
            manIcon = (ImageView) pageView.findViewById(R.id.wizardpage_sex_man);
            manText = (TextView) pageView.findViewById(R.id.wizardpage_sex_man_tv);
            // woman sex
            womanIcon = (ImageView) pageView.findViewById(R.id.wizardpage_sex_woman);
            womanText = (TextView) pageView.findViewById(R.id.wizardpage_sex_woman_tv);
            // listen
            pageView.findViewById(R.id.wizardpage_sex_man_layout).setOnClickListener(WizardPageActivity.this);
            pageView.findViewById(R.id.wizardpage_sex_woman_layout).setOnClickListener(WizardPageActivity.this);
            womanIcon.setOnClickListener(WizardPageActivity.this);
            ((FrameLayout) binding.d).addView(pageView);
            // Draws the current sex once the icon and text views are known.
            updateSexSelection();
        } else if (currentStep == 1) {
            // head portrait and user name
            ((FrameLayout) binding.d).removeAllViews();
            View pageView = View.inflate(WizardPageActivity.this, R.layout.wizardpage_view_head, null);
            if (args != null) {
                pageView.startAnimation(args);
            }
            headImage = (RoundedImageView) pageView.findViewById(R.id.wizardpage_head_img);
            nameEdit = (EditText) pageView.findViewById(R.id.wizardpage_head_et_name);

            headImage.setOnClickListener(WizardPageActivity.this);
            headImage.setRound(true);

            ((FrameLayout) binding.d).addView(pageView);

            // load image
            ImageLoader.loadImage(headImage, imageUrl, R.drawable.wizardpage_head_img);
            // An empty name shows the default name string instead of a blank field.
            nameEdit.setText(!TextUtils.isEmpty(userName) ? userName : getResources().getString(R.string.wizardpage_head_et_name));
        } else if (currentStep == 2) {
            // birthday
            ((FrameLayout) binding.d).removeAllViews();
            View pageView = View.inflate(WizardPageActivity.this, R.layout.wizardpage_view_birthday, null);
            if (args != null) {
                pageView.startAnimation(args);
            }
            yearText = (TextView) pageView.findViewById(R.id.wizardpage_birthday_tv_year);
            monthText = (TextView) pageView.findViewById(R.id.wizardpage_birthday_tv_month);
            dayText = (TextView) pageView.findViewById(R.id.wizardpage_birthday_tv_day);
            yearWheel = (RulerWheel) pageView.findViewById(R.id.wizardpage_birthday_year);
            monthWheel = (RulerWheel) pageView.findViewById(R.id.wizardpage_birthday_month);
            dayWheel = (RulerWheel) pageView.findViewById(R.id.wizardpage_birthday_day);

            // The first element of the current date array is used as the year for the year ruler.
            int yearNow = ViewUtils.getCurrentDateTime()[0];
            // The year ruler's listener is created with tag 0 and the step ruler's with tag 1.
            yearWheel.setScaleRange(1880, yearNow - 1880, 5, false);
            yearWheel.setScrollingListener(new WizardRulerListener(WizardPageActivity.this, 0));

            // Month and day rulers use a 0.1 multiple, so their raw values are ten times the shown
            // number; setValue below passes month * 10 and day * 10.
            monthWheel.setScaleRange(10, 110, 5, false);
            monthWheel.setMultiple(0.1f);
            monthWheel.setScrollingListener(new WizardDateListener(WizardPageActivity.this));

            dayWheel.setScaleRange(10, 300, 5, false);
            dayWheel.setMultiple(0.1f);
            dayWheel.setScrollingListener(new app.bridge.TaggedCallback(10, WizardPageActivity.this));
            ((FrameLayout) binding.d).addView(pageView);

            // Expects three numeric parts; for "1998-01-01" the rulers are set to 1998, 10 and 10.
            if (!TextUtils.isEmpty(birthday)) {
                String[] date = birthday.split("-");
                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                yearText.setText(String.valueOf(year));
                monthText.setText(String.valueOf(month));
                dayText.setText(String.valueOf(day));
                yearWheel.setValue(year);
                monthWheel.setValue(month * 10);
                dayWheel.setValue(day * 10);
            } else {
                // default date
                birthday = "1998-01-01";
                yearWheel.setValue(1998);
                monthWheel.setValue(10);
                dayWheel.setValue(10);
                age = ViewUtils.calculateAge(birthday);
            }
        } else if (currentStep == 3) {
            // height and weight
            ((FrameLayout) binding.d).removeAllViews();
            View pageView = View.inflate(WizardPageActivity.this, R.layout.wizardpage_view_height_weight, null);
            if (args != null) {
                pageView.startAnimation(args);
            }
            heightText = (TextView) pageView.findViewById(R.id.wizardpage_hw_tv_height);
            weightText = (TextView) pageView.findViewById(R.id.wizardpage_hw_tv_weight);
            heightPicker = (UnitPickerView) pageView.findViewById(R.id.wizardpage_hw_pv_height);
            weightPicker = (UnitPickerView) pageView.findViewById(R.id.wizardpage_hw_pv_weight);
            heightWheel = (RulerWheel) pageView.findViewById(R.id.wizardpage_hw_height);
            weightWheel = (RulerWheel) pageView.findViewById(R.id.wizardpage_hw_weight);

            heightPicker.setData(heightUnits);
            heightPicker.setOnSelectListener(new WizardPickerListener(WizardPageActivity.this, 2));
            weightPicker.setData(weightUnits);
            weightPicker.setOnSelectListener(new WizardPickerListener(WizardPageActivity.this, 3));

            heightWheel.setScrollingListener(new app.sleep.DispatchHandler(9, WizardPageActivity.this));
            weightWheel.setScrollingListener(new WizardListener(WizardPageActivity.this));
            ((FrameLayout) binding.d).addView(pageView);

            // Defaults depend on the language: Chinese gets 175 cm and 65 kg, any other language
            // 69 inches and 143 lb, with unit digits to match.
            if (height != 0 && weight != 0) {
                Logger.debug(TAG, "存在身高体重数据");
            } else {
                if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
                    height = 175;
                    weight = 65;
                    heightUnit = 0;
                    weightUnit = 0;
                } else {
                    height = 69;
                    weight = 143;
                    heightUnit = 1;
                    weightUnit = 1;
                }
            }
            // Passing false only sets the ruler range and value without converting, since height
            // and weight are already in the chosen units.
            refreshRuler(0, heightUnit, false);
            refreshRuler(1, weightUnit, false);
            String contentHeight = "cm";
            // The picker selection text must match entries of the unit arrays; any unit other than
            // 1 selects "cm".
            if (heightUnit == 1) {
                contentHeight = "feet,inches";
            }
            heightPicker.setSelected(contentHeight);

            String contentWeight = "kg";
            if (weightUnit == 1) {
                contentWeight = "lb";
            } else if (weightUnit == 2) {
                contentWeight = "st";
            }
            weightPicker.setSelected(contentWeight);
        } else if (currentStep == 4) {
            // step target
            ((FrameLayout) binding.d).removeAllViews();
            View pageView = View.inflate(WizardPageActivity.this, R.layout.wizardpage_view_step_target, null);
            if (args != null) {
                pageView.startAnimation(args);
            }
            stepTargetText = (TextView) pageView.findViewById(R.id.wizardpage_step_target);
            stepWheel = (RulerWheel) pageView.findViewById(R.id.wizardpage_step_rw);
            distancePicker = (UnitPickerView) pageView.findViewById(R.id.wizardpage_step_distance);
            timePicker = (UnitPickerView) pageView.findViewById(R.id.wizardpage_step_time);

            // The step ruler uses a multiple of 100, so the stored goal is divided by 100 before
            // setValue; 10000 steps gives 100.
            stepWheel.setScaleRange(10, 790, 5, false);
            stepWheel.setMultiple(100f);
            stepWheel.setScrollingListener(new WizardRulerListener(WizardPageActivity.this, 1));

            distancePicker.setData(distanceUnits);
            distancePicker.setOnSelectListener(new WizardPickerListener(WizardPageActivity.this, 0));
            timePicker.setData(timeUnits);
            timePicker.setOnSelectListener(new WizardPickerListener(WizardPageActivity.this, 1));
            ((FrameLayout) binding.d).addView(pageView);

            // An unset goal becomes 10000 steps, and only in that case are the unit digits reset
            // by language.
            if (stepTarget != 0) {
                Logger.debug(TAG, "存在目标步数: " + stepTarget);
            } else {
                stepTarget = 10000;
                // 语言环境：中文-公里、12小时；除中文之外-英里、24小时
                if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
                    distanceUnit = 0;
                    timeUnit = 0;
                } else {
                    distanceUnit = 1;
                    timeUnit = 1;
                }
            }
            stepTargetText.setText(String.valueOf(stepTarget));
            // Integer division drops any remainder below 100.
            stepWheel.setValue(stepTarget / 100);

            String contentDistance;
            if (distanceUnit == 1) {
                contentDistance = "mile";
            } else {
                contentDistance = "km";
            }
            distancePicker.setSelected(contentDistance);

            String contentTime;
            if (timeUnit == 1) {
                contentTime = "24H";
            } else {
                contentTime = "12H";
            }
            timePicker.setSelected(contentTime);
        }
    }

    /**
     * Continues the avatar flow: a camera or gallery result is sent to a 300×300 crop with a 1:1
     * aspect ratio, and the crop result is copied into the portrait folder.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0 is Activity.RESULT_CANCELED, so a cancelled capture, pick or crop changes nothing.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 5001: {
                // Request 5001 crops the URI kept in PhotoHelper.photoUri; the crop name is "h_"
                // plus the current milliseconds.
                if (PhotoHelper.photoUri != null) {
                    String timestamp = "h_" + System.currentTimeMillis();
                    PhotoHelper.cropImage(this, requestCode, PhotoHelper.photoUri, "portrait", 1, 1, 300, 300, timestamp);
                } else {
                    Logger.debug(TAG, "拍照失败");
                }
                break;
            }
            case 5002: {
                // Request 5002 crops the URI returned in the result intent's data.
                if (intent != null && intent.getData() != null) {
                    String timestamp = "h_" + System.currentTimeMillis();
                    PhotoHelper.cropImage(this, requestCode, intent.getData(), "portrait", 1, 1, 300, 300, timestamp);
                } else {
                    Logger.debug(TAG, "选择图片失败");
                }
                break;
            }
            case 5003: {
                if (intent != null && intent.getData() != null) {
                    // Data carried in the crop result takes precedence over the crop URI kept in
                    // PhotoHelper.
                    PhotoHelper.cropUri = intent.getData();
                }
                if (PhotoHelper.cropUri != null) {
                    // 图片处理
                    imageUrl = FileStorage.getInstance().uriToFile(PhotoHelper.cropUri, FileStorage.getInstance().getPortraitDirPath(), this);
                    runOnUiThread(new androidx.activity.ActionRunnable(14, this));
                } else {
                    Logger.debug(TAG, "图片剪切失败");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onServiceLost.
        EventBus.getDefault().unregister(this);
        Logger.debug(TAG, "onDestroy");
    }

    /**
     * Copies the values for the current step from the fields into userInfo, then persists the
     * whole profile through CameraConfig; a false result stops every caller from moving on or
     * finishing.
     */
    public final boolean saveData() {
        Logger.info(TAG, "save data -- viewID = " + currentStep);
        switch (currentStep) {
            case 0: {
                userInfo.setSex(sex);
                break;
            }
            case 1: {
                String name = nameEdit.getText().toString().trim();
                userName = name;
                userInfo.setImgUrl(imageUrl);
                // When both image and name are empty, the default name string is stored, so the
                // profile never ends up with neither.
                userInfo.setName((TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(name)) ? getResources().getString(R.string.wizardpage_head_et_name) : name);
                break;
            }
            case 2: {
                userInfo.setBirthday(birthday);
                userInfo.setAge(age);
                break;
            }
            case 3: {
                userInfo.setHeight(height);
                userInfo.setWeight(weight);
                // Packs one digit per unit, for example heightUnit 1, weightUnit 2, distanceUnit 0
                // and timeUnit 1 give 1201.
                userInfo.setUnit(heightUnit * 1_000 + weightUnit * 100 + distanceUnit * 10 + timeUnit);
                break;
            }
            case 4: {
                userInfo.setUnit(heightUnit * 1_000 + weightUnit * 100 + distanceUnit * 10 + timeUnit);
                // The goal is kept in the CameraConfig field and in settings under "step_target",
                // which is where onServiceLost reads it back.
                CameraConfig.getInstance().stepTarget = stepTarget;
                SettingsStore.getInstance();
                SettingsStore.store.putInt(stepTarget, "step_target");
                break;
            }
            default:
                break;
        }
        // Persists the whole profile on every step, not only the fields changed above.
        return CameraConfig.getInstance().saveUserInfo(userInfo);
    }

    /**
     * Sets the ruler range for the given type (0 for height, 1 for weight) and unit; when refresh
     * is true it first converts the stored value from the old unit, then shows the value on the
     * ruler and in the label.
     */
    public final void refreshRuler(int type, int unit, boolean refresh) {
        Logger.debug(TAG, "刷新刻度尺：type = " + type + ", unit = " + unit);
        if (type == 0) { // height ruler
            switch (unit) {
                case 0: {
                        // cm
                        heightWheel.setScaleRange(30, 220, 5, false);
                        if (refresh) {
                            // inches -> cm
                            height = (int) (height * 2.54);
                        }
                        break;
                    }
                case 1: {
                        // feet
                        heightWheel.setScaleRange(12, 86, 6, true);
                        if (refresh) {
                            // cm -> inches
                            height = Integer.valueOf(ViewUtils.roundValue(height * 0.3937008, 0));
                        }
                        break;
                    }
            }
            heightWheel.setValue(height);
            // Inches are shown as feet and inches, for example 69 is shown as 5'9".
            heightText.setText(unit == 0 ? String.valueOf(height) : (height / 12) + "'" + (height % 12) + "\"");
        } else if (type == 1) { // weight ruler
            switch (unit) {
                case 0: {
                        // kg
                        weightWheel.setScaleRange(20, 230, 5, false);
                        if (refresh) {
                            // lb -> kg
                            if (weightUnit == 1) {
                                weight = EmptyAction.getInstance().lbToKg(weight);
                            } else if (weightUnit == 2) { // st -> kg
                                weight = EmptyAction.getInstance().stToKg(weight);
                            }
                        }
                        break;
                    }
                case 1: {
                        // lb
                        weightWheel.setScaleRange(40, 510, 5, false);
                        if (refresh) {
                            // kg -> lb
                            if (weightUnit == 0) {
                                // For example 65 kg × 2.2046226 ≈ 143.3 lb before rounding.
                                weight = Integer.valueOf(ViewUtils.roundValue(weight * 2.2046226, 0));
                            } else if (weightUnit == 2) { // st -> lb
                                // One stone is 14 lb, for example 10 st gives 140 lb.
                                weight = Integer.valueOf(ViewUtils.roundValue(weight * 14, 0));
                            }
                        }
                        break;
                    }
                case 2: {
                        // st
                        weightWheel.setScaleRange(3, 37, 5, false);
                        if (refresh) {
                            // kg -> st
                            if (weightUnit == 0) {
                                // For example 65 kg × 0.157473 ≈ 10.24 st before rounding.
                                weight = Integer.valueOf(ViewUtils.roundValue(weight * 0.157473, 0));
                            } else if (weightUnit == 1) { // lb -> st
                                // Multiplies by about 1/14, for example 143 lb gives about 10.2
                                // st.
                                weight = Integer.valueOf(ViewUtils.roundValue(weight * 0.0714286, 0));
                            }
                        }
                        break;
                    }
            }
            // A unit not handled above leaves the range unchanged and shows the current value.
            weightWheel.setValue(weight);
            weightText.setText(String.valueOf(weight));
        }
    }

    /**
     * Handles device replies on the main thread; several branches finish an edit only after the
     * device has taken every changed setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(SppDataEvent event) {
        Message message = event.getMsg();
        switch (message.what) {
            // Saves and returns the profile, sending step 0 as code 50 so the caller does not read
            // it as a cancel.
            case 2: {
                AppHelper.dismissPromptDialog();
                if (!saveData()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("userinfo", userInfo);
                int code = currentStep;
                // Matches the mapping in onServiceLost, where code 50 becomes step 0 again.
                if (code == 0) code = defaultViewId;
                setResult(code, intent);
                finish();
                break;
            }
            case 11: {
                // Checks in order after the goal reply: a distance-unit difference sends that
                // packet and waits, then a time-format difference does the same, and only when
                // both match is the profile saved.
                int lastDistanceUnit = distanceUnit;
                int distance = userInfo.getUnit() % 100 / 10;
                if (lastDistanceUnit != distance) {
                    Logger.info(TAG, "设置运动目标后，距离单位不一样");
                    SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildVibratePacket(distanceUnit));
                    return;
                }
                int time = timeUnit;
                int timestep = userInfo.getUnit() % 10;
                if (time != timestep) {
                    Logger.info(TAG, "设置运动目标后，时间制式不一样");
                    SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildSingleParamPacket(timeUnit));
                    return;
                }
                Logger.info(TAG, "设置运动目标后，距离单位、时间制式都一样");
                AppHelper.dismissPromptDialog();
                if (!saveData()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("userinfo", userInfo);
                setResult(currentStep, intent);
                finish();
                break;
            }
            // After the distance-unit reply only the time format is left to check before saving.
            case 15: {
                int timestep = userInfo.getUnit() % 10;
                if (timeUnit != timestep) {
                    Logger.info(TAG, "设置距离单位后，时间制式不一样");
                    SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildSingleParamPacket(timeUnit));
                    return;
                }
                Logger.info(TAG, "设置距离单位后，时间制式一样");
                AppHelper.dismissPromptDialog();
                if (!saveData()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("userinfo", userInfo);
                setResult(currentStep, intent);
                finish();
                break;
            }
            // These replies close the waiting prompt and show another prompt, without saving or
            // finishing.
            case -73:
            case -113:
            case -117:
            case -126:
                AppHelper.dismissPromptDialog();
                AppHelper.showPrompt(this, "", R.drawable.check_update_img3, false);
                break;
            // Saves and returns straight away, with no further unit checks.
            case 55: {
                AppHelper.dismissPromptDialog();
                if (!saveData()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("userinfo", userInfo);
                setResult(currentStep, intent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the selected icon and black label for the chosen sex, and the unselected icon and grey
     * label for the other; a value other than 0 or 1 leaves the views unchanged.
     */
    public final void updateSexSelection() {
        int nameColorId = R.color.color_000000;
        int iconId = R.drawable.wizardpage_sex_select;
        switch (sex) {
            case 0: {
                // man sex
                manIcon.setImageResource(iconId);
                manText.setTextColor(ColorUtils.getColor(this, nameColorId));
                // woman sex
                iconId = R.drawable.wizardpage_sex_unselect;
                womanIcon.setImageResource(iconId);
                nameColorId = R.color.color_8C8D8D;
                womanText.setTextColor(ColorUtils.getColor(this, nameColorId));
                break;
            }
            case 1: {
                // man sex
                iconId = R.drawable.wizardpage_sex_unselect;
                manIcon.setImageResource(iconId);
                nameColorId = R.color.color_8C8D8D;
                manText.setTextColor(ColorUtils.getColor(this, nameColorId));
                // woman sex
                iconId = R.drawable.wizardpage_sex_select;
                womanIcon.setImageResource(iconId);
                nameColorId = R.color.color_000000;
                womanText.setTextColor(ColorUtils.getColor(this, nameColorId));
                break;
            }
        }
    }

    /**
     * Routes every click: the footer buttons move through the wizard or apply an edit, the sex
     * layouts change the selection, and the avatar asks for camera and storage permissions.
     */
    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.foot_btn_left) {
            if (!isOneself) {
                // Moves back one step and slides the previous page in from the left.
                if (currentStep >= 0) {
                    currentStep--;
                    showPage(leftToRightAnim);
                }
            } else {
                finish();
            }
        } else if (id == R.id.foot_btn_right) {
            if (!isOneself) {
                // The current step is saved before the repeated-click check, so a save that fails
                // keeps the wizard on the current page.
                if (!saveData()) {
                    return;
                }
                // ignore repeated clicks within 500 ms
                synchronized (ViewUtils.class) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - ViewUtils.lastClickTime < 500) {
                        return;
                    }
                    ViewUtils.lastClickTime = currentTimeMillis;
                }
                // From the last step the wizard opens the main screen; earlier steps move forward.
                if (currentStep >= 4) {
                    Logger.info(TAG, "保存个人信息，进入主界面");
                    startActivity(new Intent(WizardPageActivity.this, MainActivityNew.class));
                    finish();
                } else {
                    // After the first save the profile in memory may still have ID 0, so it is
                    // reloaded from CameraConfig to pick up the stored one.
                    if (userInfo.getId() == 0) {
                        Logger.debug(TAG, "重新获取数据库的用户信息");
                        userInfo = CameraConfig.getInstance().getUserInfo();
                    }
                    currentStep++;
                    showPage(rightToLeftAnim);
                }
            } else {

                // Every edit except name and avatar must reach the device, so it needs a
                // connection.
                if (currentStep != 1 && !CommandPacketBuilder.getInstance().isConnected(this)) {
                    return;
                }

                switch (currentStep) {
                    case 0: {
                        if (sex != userInfo.getSex()) {
                            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);
                            // The device packet always uses metric values: inches are converted to
                            // centimetres and lb or st to kg, whatever the display units are.
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildProfilePacket(sex, age, heightUnit == 1 ? (int) (height * 2.54) : height, weightUnit == 1 ? EmptyAction.getInstance().lbToKg(weight) : (weightUnit == 2 ? EmptyAction.getInstance().stToKg(weight) : weight)));
                            return;
                        }
                        Logger.info(TAG, "性别一样");
                        break;
                    }
                    case 1: {
                        String name = nameEdit.getText().toString().trim();
                        userName = name;
                        Logger.debug(TAG, "img = " + imageUrl + ", " + userInfo.getImgUrl());
                        // Name and avatar are only stored in the app, so a change is saved right
                        // away and the activity finishes with no device round trip; an empty name
                        // does not count as a change.
                        if ((!TextUtils.isEmpty(userName) && !Objects.equals(userName, userInfo.getName())) || (!TextUtils.isEmpty(imageUrl) && !Objects.equals(imageUrl, userInfo.getImgUrl()))) {
                            if (!saveData()) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("userinfo", userInfo);
                            setResult(currentStep, intent);
                            break;
                        }
                        Logger.info(TAG, "头像昵称一样");
                        break;
                    }
                    case 2: {
                        // A changed birthday sends the full profile packet; onMessageEvent saves
                        // once the device replies.
                        if (!Objects.equals(birthday, userInfo.getBirthday())) {
                            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildProfilePacket(sex, age, heightUnit == 1 ? (int) (height * 2.54) : height, weightUnit == 1 ? EmptyAction.getInstance().lbToKg(weight) : (weightUnit == 2 ? EmptyAction.getInstance().stToKg(weight) : weight)));
                            return;
                        }
                        Logger.info(TAG, "出生日期一样");
                        break;
                    }
                    case 3: {
                        int heightRaw = height;
                        // Compares raw values in the current units with the saved profile before
                        // sending a metric profile packet.
                        if (heightRaw != userInfo.getHeight() || weight != userInfo.getWeight()) {
                            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);

                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildProfilePacket(sex, age, heightUnit == 1 ? (int) (height * 2.54) : height, weightUnit == 1 ? EmptyAction.getInstance().lbToKg(weight) : (weightUnit == 2 ? EmptyAction.getInstance().stToKg(weight) : weight)));
                            return;
                        }
                        Logger.info(TAG, "身高体重一样");
                        break;
                    }
                    case 4: {
                        // Only one difference is sent per click, in the order goal, distance unit,
                        // time format; the reply handlers in onMessageEvent send the remaining
                        // ones.
                        int unit = userInfo.getUnit();
                        int step = CameraConfig.getInstance().stepTarget;
                        if (stepTarget != step) {
                            Logger.info(TAG, "运动目标不一样");
                            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildIntValuePacket(stepTarget));
                            return;
                        }
                        if (distanceUnit != unit % 100 / 10) {
                            Logger.info(TAG, "距离单位不一样");
                            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildVibratePacket(distanceUnit));
                            return;
                        }
                        if (timeUnit != unit % 10) {
                            Logger.info(TAG, "时间制式不一样");
                            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildSingleParamPacket(timeUnit));
                            return;
                        }
                        Logger.info(TAG, "运动目标、距离单位、时间制式都一样");
                        break;
                    }
                    default:
                        return;
                }
                // Reached only when nothing needed syncing or after the local name and avatar
                // save.
                finish();
            }
        } else if (id == R.id.wizardpage_sex_man_layout) {
            // Choosing the sex that is already selected does nothing, so the views are not
            // redrawn.
            if (sex == 0) {
                return;
            } else {
                sex = 0;
            }
            updateSexSelection();
        } else if (id == R.id.wizardpage_sex_woman_layout) {
            if (sex == 1) {
                return;
            } else {
                sex = 1;
            }
            updateSexSelection();
        } else if (id == R.id.wizardpage_head_img) {
            // The avatar click goes through a permission request first, with a listener that
            // receives the outcome.
            PermissionConfig.getPermissionConfig().requestPermissions(this, R.string.dialog_camera_write, new WizardListener(this), PermissionConfig.getPermissionConfig().getPhotoPermissions());
        }
    }
}
