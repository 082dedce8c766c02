/*
 * Lets the user edit one ClockInfo received as the "clock" intent extra: its hour, its minute,
 * seven weekday checkboxes and an on/off flag. createView inflates the layout, builds the binding
 * and wraps it in a title bar whose right side shows a confirm text. onServiceLost must run after
 * createView because it reads binding. It registers for EventBus, fills the two pickers and loads
 * the hour, minute, weekStr and switchState fields from the ClockInfo. onComplete writes those
 * fields back and encodes the week as a binary number. An enabled clock is sent over GATT, and
 * saving and closing then wait for an SppDataEvent in onMessageEvent. A disabled or unsendable
 * clock is saved locally at once, and the screen finishes with result code 11.
 */
package com.wellevo.bralazo.activitys;

import app.ble.FragmentViewUtils;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.camera.SyncManager;
import kotlin.jvm.internal.Intrinsics;
import app.format.DialogUtils;
import app.format.ViewUtils;
import app.bralazo.listeners.ClockInfoInputListener;
import app.sync2.CommandPacketBuilder;
import app.ui2.OnCompleteListener;
import app.ui2.WidgetClickListener;
import app.util2.AppHelper;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.ClockInfo;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.views.CommonHeadView;
import com.wellevo.bralazo.views.PickerView;

import kotlin.text.CharsKt;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import databinding.ActivityClockinfoBinding;

public final class ClockInfoActivity extends BaseActivity implements WidgetClickListener, OnCompleteListener {
    public ActivityClockinfoBinding binding;

    /**
     * Filled in onServiceLost in layout order week1 to week7, so all entries are null before that.
     * Index k corresponds to character 7 - k of weekStr, so index 0 (week1) is the last character
     * and the lowest bit of the week value.
     */
    public final CheckBox[] checkBoxes = new CheckBox[7];

    public ClockInfo clockInfo;
    /**
     * Seeded from the ClockInfo in onServiceLost and written back to it by onComplete; a picker
     * change reaches the ClockInfo only if something updates this field or minute.
     */
    public int hour;
    public static final int INITIAL_STATE = 0;

    public final String logTag = "ClockInfoActivity";
    public int minute;

    /**
     * Expected to have the switch flag at character 0 and weekday digits at characters 1 to 7.
     * onComplete reads exactly eight characters, so the string must be at least that long by then;
     * the initial empty string is never valid there.
     */
    public String weekStr = "";
    /**
     * Stays -1 until onServiceLost parses the first weekStr character; only the value 1 makes
     * onComplete try to send to the device.
     */
    public int switchState = -1;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onServiceLost so that no SppDataEvent reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_clockinfo, (ViewGroup) null, false);
        // Holds the id of the view being looked up, so a missing one can be reported.
        int id = R.id.clock_dian;
        // Each required view is checked in turn, and the first null result leaves its id behind
        // and drops to the exception at the end. Several views are only checked for presence and
        // are not passed to the binding.
        if ((TextView) ViewUtils.findView(id, inflate) != null) {
            id = R.id.clockinfo_week1;
            CheckBox checkBox = (CheckBox) ViewUtils.findView(id, inflate);
            if (checkBox != null) {
                id = R.id.clockinfo_week2;
                CheckBox checkBox2 = (CheckBox) ViewUtils.findView(id, inflate);
                if (checkBox2 != null) {
                    id = R.id.clockinfo_week3;
                    CheckBox checkBox3 = (CheckBox) ViewUtils.findView(id, inflate);
                    if (checkBox3 != null) {
                        id = R.id.clockinfo_week4;
                        CheckBox checkBox4 = (CheckBox) ViewUtils.findView(id, inflate);
                        if (checkBox4 != null) {
                            id = R.id.clockinfo_week5;
                            CheckBox checkBox5 = (CheckBox) ViewUtils.findView(id, inflate);
                            if (checkBox5 != null) {
                                id = R.id.clockinfo_week6;
                                CheckBox checkBox6 = (CheckBox) ViewUtils.findView(id, inflate);
                                if (checkBox6 != null) {
                                    id = R.id.clockinfo_week7;
                                    CheckBox checkBox7 = (CheckBox) ViewUtils.findView(id, inflate);
                                    if (checkBox7 != null) {
                                        id = R.id.hour_pv;
                                        PickerView pickerView = (PickerView) ViewUtils.findView(id, inflate);
                                        if (pickerView != null) {
                                            id = R.id.linearLayout1;
                                            if ((LinearLayout) ViewUtils.findView(id, inflate) != null) {
                                                id = R.id.minute_pv;
                                                PickerView pickerView2 = (PickerView) ViewUtils.findView(id, inflate);
                                                if (pickerView2 != null) {
                                                    id = R.id.relativelayout0;
                                                    if ((LinearLayout) ViewUtils.findView(id, inflate) != null) {
                                                        id = R.id.scrollView1;
                                                        if ((ScrollView) ViewUtils.findView(id, inflate) != null) {
                                                            // The root is cast to RelativeLayout. The checkboxes
                                                            // are passed in week1 to week7 order, then the hour
                                                            // and minute pickers, which onServiceLost reads back
                                                            // by field name.
                                                            this.binding = new ActivityClockinfoBinding((RelativeLayout) inflate, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, pickerView, pickerView2);
                                                            CommonHeadView commonHeadView = new CommonHeadView(this, 1, R.string.clockinfo_title_tv);
                                                            ActivityClockinfoBinding clockinfoBinding = this.binding;
                                                            if (clockinfoBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // The view returned to the caller is the title bar
                                                            // wrapping the binding root, not the root itself.
                                                            View wrapWithTitle = commonHeadView.wrapWithTitle(clockinfoBinding.root);
                                                            // The right side shows the confirm text instead of
                                                            // the button, and clicks on both sides are reported
                                                            // to this activity.
                                                            commonHeadView.getRightLayout().setVisibility(View.VISIBLE);
                                                            commonHeadView.getRightButton().setVisibility(View.GONE);
                                                            commonHeadView.getRightTV().setVisibility(View.VISIBLE);
                                                            commonHeadView.getRightTV().setText(getResources().getString(R.string.dialog_confirm));
                                                            commonHeadView.setOnClickLeftListener(this);
                                                            commonHeadView.setOnClickRightListener(this);
                                                            return wrapWithTitle;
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
        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onServiceLost() {
        // Checked first because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Can be null when the extra is missing, in which case the checkNotNull calls below throw
        // before any value is read.
        this.clockInfo = (ClockInfo) getIntent().getSerializableExtra("clock");
        Log.i(this.logTag, "000mDatas = " + DialogUtils.loadClockInfos());
        // Throws when createView has not set binding yet.
        ActivityClockinfoBinding clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.checkBoxes[0] = clockinfoBinding.clockinfoWeek1;
        this.checkBoxes[1] = clockinfoBinding.clockinfoWeek2;
        this.checkBoxes[2] = clockinfoBinding.clockinfoWeek3;
        this.checkBoxes[3] = clockinfoBinding.clockinfoWeek4;
        this.checkBoxes[4] = clockinfoBinding.clockinfoWeek5;
        this.checkBoxes[5] = clockinfoBinding.clockinfoWeek6;
        this.checkBoxes[6] = clockinfoBinding.clockinfoWeek7;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        // Builds labels 00 to 23 here and 00 to 59 below, with values under 10 prefixed by "0". A
        // label's index equals its number, so setSelected can take hour and minute directly.
        while (i < 24) {
            arrayList.add(i < 10 ? FragmentViewUtils.concatStringInt("0", i) : String.valueOf(i));
            i++;
        }
        int i2 = 0;
        while (i2 < 60) {
            arrayList2.add(i2 < 10 ? FragmentViewUtils.concatStringInt("0", i2) : String.valueOf(i2));
            i2++;
        }
        clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((PickerView) clockinfoBinding.hourPv).setData(arrayList);
        clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((PickerView) clockinfoBinding.hourPv).setOnSelectListener(new ClockInfoInputListener(this, 0));
        clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((PickerView) clockinfoBinding.minutePv).setData(arrayList2);
        clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((PickerView) clockinfoBinding.minutePv).setOnSelectListener(new ClockInfoInputListener(this, 1));
        ClockInfo clockInfo2 = this.clockInfo;
        Intrinsics.checkNotNull(clockInfo2);
        this.hour = clockInfo2.getHour();
        clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((PickerView) clockinfoBinding.hourPv).setSelected(this.hour);
        ClockInfo clockInfo3 = this.clockInfo;
        Intrinsics.checkNotNull(clockInfo3);
        this.minute = clockInfo3.getMinute();
        clockinfoBinding = this.binding;
        if (clockinfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((PickerView) clockinfoBinding.minutePv).setSelected(this.minute);
        ClockInfo clockInfo4 = this.clockInfo;
        Intrinsics.checkNotNull(clockInfo4);
        this.weekStr = ViewUtils.formatWeek(clockInfo4.getWeek());
        int length = this.weekStr.length();
        // Characters 1 to 7 go to checkBoxes[6] down to checkBoxes[0]. A '1' checks the box, a '0'
        // clears it, and any other character leaves the box as laid out. The string may hold at
        // most eight characters so that 7 - i3 does not drop below 0.
        for (int i3 = 1; i3 < length; i3++) {
            char charAt = this.weekStr.charAt(i3);
            if (Intrinsics.areEqual("" + charAt, "1")) {
                CheckBox checkBox = this.checkBoxes[7 - i3];
                Intrinsics.checkNotNull(checkBox);
                checkBox.setChecked(true);
            } else if (Intrinsics.areEqual("" + charAt, "0")) {
                CheckBox checkBox2 = this.checkBoxes[7 - i3];
                Intrinsics.checkNotNull(checkBox2);
                checkBox2.setChecked(false);
            }
        }
        // Character 0 must be a digit or parseInt throws. For "10000011" this gives switchState 1
        // and leaves week1 and week2 checked.
        int parseInt = Integer.parseInt("" + this.weekStr.charAt(0));
        this.switchState = parseInt;
        Log.e(this.logTag, "开关on_off=" + parseInt);
    }

    @Override
    public final void onComplete() {
        // The ClockInfo is changed in place before any send, so a failed device write leaves the
        // new values in memory but unsaved.
        ClockInfo clockInfo2 = this.clockInfo;
        Intrinsics.checkNotNull(clockInfo2);
        clockInfo2.setHour(this.hour);
        ClockInfo clockInfo3 = this.clockInfo;
        Intrinsics.checkNotNull(clockInfo3);
        clockInfo3.setMinute(this.minute);
        ClockInfo clockInfo4 = this.clockInfo;
        Intrinsics.checkNotNull(clockInfo4);
        String str = this.weekStr;
        // Slots 1 to 7 are overwritten from the checkboxes below. Slot 0 keeps a character code
        // but is never read, because the switch flag is copied from str directly.
        int[] iArr = new int[8];
        for (int i = 0; i < 8; i++) {
            Intrinsics.checkNotNull(str);
            iArr[i] = str.charAt(i);
        }
        int i2 = 0;
        // Checkbox k writes slot 7 - k, the reverse of the loading loop, so week1 ends up as the
        // last binary digit.
        while (i2 < 7) {
            CheckBox checkBox = this.checkBoxes[i2];
            Intrinsics.checkNotNull(checkBox);
            if (checkBox.isChecked()) {
                iArr[7 - i2] = 1;
            } else {
                iArr[7 - i2] = 0;
            }
            i2++;
        }
        Intrinsics.checkNotNull(str);
        StringBuilder sb = new StringBuilder();
        sb.append(str.charAt(0));
        sb.append(iArr[1]);
        sb.append(iArr[2]);
        sb.append(iArr[3]);
        sb.append(iArr[4]);
        sb.append(iArr[5]);
        sb.append(iArr[6]);
        sb.append(iArr[7]);
        String sb2 = sb.toString();
        Log.i("info", "weekStr = " + sb2);
        CharsKt.checkRadix(2);
        // The string is parsed as binary. With the switch on and only week1 and week2 checked it
        // is "10000011", which gives 128 + 2 + 1 = 131.
        clockInfo4.setWeek(Integer.parseInt(sb2, 2));
        Intent intent;
        // Only an enabled clock is sent to the device. A disabled clock, or an enabled one with no
        // connection, is saved locally and returned straight away.
        if (this.switchState == 1) {
            CommandPacketBuilder.getInstance().getClass();
            if (CommandPacketBuilder.ensureConnected(null)) {
                SyncManager instance = SyncManager.getInstance();
                CommandPacketBuilder instance2 = CommandPacketBuilder.getInstance();
                ClockInfo clockInfo5 = this.clockInfo;
                instance2.getClass();
                // After the write the screen stays open behind a prompt; saving and closing are
                // left to onMessageEvent.
                instance.writeGattValue(CommandPacketBuilder.buildClockPacket(clockInfo5));
                AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true);
                return;
            }
            DialogUtils.saveClockInfo(this.clockInfo);
            intent = new Intent();
        } else {
            DialogUtils.saveClockInfo(this.clockInfo);
            intent = new Intent();
        }
        // Result code 11 is the same one onMessageEvent sets after a confirmed send.
        setResult(11, intent);
        finish();
    }

    /**
     * Runs on the main thread, so it can dismiss and show the dialogs and finish the activity
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(SppDataEvent sppDataEvent) {
        Intrinsics.checkNotNullParameter(sppDataEvent, "event");
        int i = sppDataEvent.getMsg().what;
        // A what of 35 dismisses the prompt, saves the clock and finishes with result 11. A what
        // of -93 swaps the prompt for a failure prompt and keeps the screen open. Any other code
        // is ignored.
        if (i != -93) {
            if (i == 35) {
                AppHelper.dismissPromptDialog();
                DialogUtils.saveClockInfo(this.clockInfo);
                setResult(11, new Intent());
                finish();
                return;
            }
            return;
        }
        AppHelper.dismissPromptDialog();
        AppHelper.showPrompt(this, "", R.drawable.check_update_img3, false);
    }
}
