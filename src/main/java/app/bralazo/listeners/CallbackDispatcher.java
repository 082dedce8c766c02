/*
 * Routes callbacks from pickers, choice dialogs, the camera flash menu, OkHttp, input-method
 * commits and an Rx source to the single object held in target. For a detail screen, onTextResult
 * sets the date label and the stored date parts, then asks the screen to refresh. For a time-range
 * screen, it sets the start or end label and, when the feature switch is on and ensureConnected
 * returns true, stores the range as text and writes a command packet through SyncManager. Each
 * other method serves one use: a permission or gallery choice, a camera flash mode, a fixed event
 * listener, committing IME content to a view, or sending a dial file from the assets through
 * ChunkedDataSender. Only onTextResult reads kind, and both fields are final, so an instance
 * always serves the same target in the same way.
 */
package app.bralazo.listeners;

import android.content.ClipData;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.ble.FragmentViewUtils;
import app.bridge.TaggedCallback;
import app.camera.SyncManager;
import log.AppContext;
import app.format.SingletonHelper;
import app.format.ViewUtils;
import app.sleep.DispatchHandler;
import app.sync2.CommandPacketBuilder;
import app.util2.AppHelper;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.CameraActivity;
import com.wellevo.bralazo.activitys.DetailBloodOxygenActivity;
import com.wellevo.bralazo.activitys.DetailHeartRateActivity;
import com.wellevo.bralazo.activitys.DetailSleepActivity;
import com.wellevo.bralazo.activitys.DetailSportActivity;
import com.wellevo.bralazo.activitys.HeartrateMonitorActivity;
import com.wellevo.bralazo.activitys.OutsitRemidnActivity;
import com.wellevo.bralazo.activitys.SleepTimeSettingActivity;
import com.wellevo.bralazo.activitys.TestActivity;
import com.wellevo.bralazo.entitys.ShowDate;

import dialog.SelectionListener;

import app.debug.DebugLog;
import helper.PhotoHelper;


import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import permission.PermissionConfig;

import kotlin.Lazy;

import transfer.ChunkedDataSender;

import picker.TextCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Each instance serves one target, fixed at construction. onTextResult casts target according to
 * kind: 1 is DetailBloodOxygenActivity, 2 is DetailHeartRateActivity, 3 is DetailSleepActivity, 4
 * is DetailSportActivity, 6 is HeartrateMonitorActivity and 7 is OutsitRemidnActivity. Every other
 * kind, 5 included, is SleepTimeSettingActivity. The remaining methods ignore kind and cast target
 * to their own fixed type, so a target of the wrong type throws ClassCastException on the first
 * call.
 */
public final class CallbackDispatcher implements TextCallback, SelectionListener, EventListener.Factory, ObservableOnSubscribe<Boolean> {
    /**
     * Only onTextResult switches on this value. onSelect, onFlashModeSelected, create,
     * commitInputContent and subscribe behave the same for any kind, so for them its value does
     * not matter.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each method, so the constructor accepts a target of any type
     * and a mismatch shows up only when a method runs.
     */
    public final Object target;

    /**
     * Both arguments are stored without checks. A null target passes the Java casts later, and in
     * the methods that call checkNotNullParameter it then fails there with NullPointerException.
     */
    public CallbackDispatcher(int type, Object impl) {
        this.kind = type;
        this.target = impl;
    }

    /**
     * Applies a picked date or time to the screen held in target. On the detail screens, the
     * meaning of dateText depends on the activity's date mode: 0 takes a full date, 1 a
     * "year-week" pair, 2 a "year-month" pair, and any other mode only shows the text. Mode 2
     * fills the four-int array as year, month, day of year, day of month, and mode 0 puts its
     * parsed parts in the same slots. Mode 1 stores whatever getWeekRange returns.
     */
    @Override
    public void onTextResult(String dateText) {
        // Read once into a local. Each case casts it to its own screen type, and every case ends
        // in a return, so no case falls through into the next one.
        Object controller = this.target;
        switch (this.kind) {
            case 1:
                DetailBloodOxygenActivity detailBloodOxygenActivity = (DetailBloodOxygenActivity) controller;
                // checkNotNullParameter throws NullPointerException for a null target before any
                // field of the screen is read.
                Intrinsics.checkNotNullParameter(detailBloodOxygenActivity, "this$0");
                // The date mode is read once, so a mode change made by one of the refresh calls at
                // the end does not switch branches during this call.
                int i3 = detailBloodOxygenActivity.getDateType();
                if (i3 == 0) {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached. A call that arrives before binding is set fails
                    // with UninitializedPropertyAccessException.
                    if (detailBloodOxygenActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The label is set before the text is parsed. If parseDateParts or toDayOfYear
                    // throws, the label already shows the new text while dateParts still holds the
                    // old array.
                    detailBloodOxygenActivity.binding.detailBloodOxygenDate.setText(dateText);
                    int[] parts = ViewUtils.parseDateParts(dateText);
                    int dayOfYear = ViewUtils.toDayOfYear(dateText);
                    // parts[2] moves to the last slot because slot 2 holds the computed day of
                    // year in every branch that builds the array here. For a parsed year, month
                    // and day, the order becomes year, month, day of year, day of month.
                    detailBloodOxygenActivity.setDateParts(new int[]{parts[0], parts[1], dayOfYear, parts[2]});
                } else if (i3 == 1) {
                    // A null dateText throws NullPointerException here, before the split starts
                    // and before the label changes.
                    Intrinsics.checkNotNull(dateText);
                    // The pattern is a literal hyphen with no regex meaning, and it is compiled
                    // again on every call.
                    Pattern compile = Pattern.compile("-");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    // A limit of 0 puts no cap on the number of pieces, which matches the loop
                    // below that collects every match.
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher = compile.matcher(dateText);
                    Collection list;
                    // With no match, the whole text becomes the only element. With matches, every
                    // piece between separators is kept, including empty ones, and the tail after
                    // the last "-" is added after the loop. For example, "12-3" gives ["12", "3"].
                    if (!matcher.find()) {
                        list = AppHelper.singletonListOf(dateText.toString());
                    } else {
                        ArrayList arrayList = new ArrayList(10);
                        int i4 = 0;
                        do {
                            arrayList.add(dateText.subSequence(i4, matcher.start()).toString());
                            i4 = matcher.end();
                        } while (matcher.find());
                        arrayList.add(dateText.subSequence(i4, dateText.length()).toString());
                        list = arrayList;
                    }
                    // Only the first two pieces are read, so any third "-" part is ignored.
                    String[] split = (String[]) list.toArray(new String[0]);
                    // A text with no hyphen yields a single piece, so reading split[1] throws
                    // ArrayIndexOutOfBoundsException. A piece that is empty or not a decimal
                    // integer makes parseInt throw NumberFormatException. Both failures happen
                    // before the label is set, so neither the label nor dateParts changes.
                    int parseInt = Integer.parseInt(split[0]);
                    int parseInt2 = Integer.parseInt(split[1]);
                    if (detailBloodOxygenActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The label is the year number, the year string, the week number and the week
                    // string, with both numbers passed through padTwoDigits. Arrays.copyOf with
                    // length 4 gives an equal four-element array that String.format uses as its
                    // arguments. For "2024-9" the numbers passed are 2024 and 9.
                    detailBloodOxygenActivity.binding.detailBloodOxygenDate.setText(String.format("%s%s%s%s", Arrays.copyOf(new Object[]{ViewUtils.padTwoDigits(parseInt), detailBloodOxygenActivity.getResources().getString(R.string.main_sub_date_year), ViewUtils.padTwoDigits(parseInt2), detailBloodOxygenActivity.getResources().getString(R.string.main_sub_date_week)}, 4)));
                    detailBloodOxygenActivity.setDateParts(ViewUtils.getWeekRange(parseInt, parseInt2));
                } else if (i3 != 2) {
                    // In any other mode only the label changes. dateParts keeps its previous
                    // array, and the three refresh calls after the branch work from that array.
                    if (detailBloodOxygenActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailBloodOxygenActivity.binding.detailBloodOxygenDate.setText(dateText);
                } else {
                    // Mode 2 expects a "year-month" pair, with the same split rules and exceptions
                    // as mode 1.
                    Intrinsics.checkNotNull(dateText);
                    Pattern compile2 = Pattern.compile("-");
                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher2 = compile2.matcher(dateText);
                    Collection list2;
                    if (!matcher2.find()) {
                        list2 = AppHelper.singletonListOf(dateText.toString());
                    } else {
                        ArrayList arrayList2 = new ArrayList(10);
                        int i5 = 0;
                        do {
                            arrayList2.add(dateText.subSequence(i5, matcher2.start()).toString());
                            i5 = matcher2.end();
                        } while (matcher2.find());
                        arrayList2.add(dateText.subSequence(i5, dateText.length()).toString());
                        list2 = arrayList2;
                    }
                    String[] split2 = (String[]) list2.toArray(new String[0]);
                    int parseInt3 = Integer.parseInt(split2[0]);
                    int parseInt4 = Integer.parseInt(split2[1]);
                    if (detailBloodOxygenActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Same label shape as mode 1, but it ends with the month string. For "2024-3"
                    // the numbers formatted are 2024 and 3.
                    detailBloodOxygenActivity.binding.detailBloodOxygenDate.setText(String.format("%s%s%s%s", Arrays.copyOf(new Object[]{ViewUtils.padTwoDigits(parseInt3), detailBloodOxygenActivity.getResources().getString(R.string.main_sub_date_year), ViewUtils.padTwoDigits(parseInt4), detailBloodOxygenActivity.getResources().getString(R.string.main_sub_date_month)}, 4)));
                    // The day of month is not in the picked text, so it comes from showDate.
                    // showDate must be non-null here or checkNotNull throws NullPointerException.
                    // The day of year is computed from the padded year, month and that day joined
                    // with "-".
                    ShowDate showDate3 = detailBloodOxygenActivity.showDate;
                    Intrinsics.checkNotNull(showDate3);
                    // The month passed to daysInMonth is the picked month less one, so for
                    // "2024-3" it receives 2024 and 2. The previous day of month is clamped: if
                    // showDate.day is 31 and daysInMonth returns 30, day3 becomes 30, and if it is
                    // 15 it stays 15.
                    int day3 = Math.min(showDate3.day, ViewUtils.daysInMonth(parseInt3, parseInt4 - 1));
                    // The date text is rebuilt as padded year, month and clamped day joined by
                    // hyphens, then passed to the same toDayOfYear that mode 0 uses on a picked
                    // full date.
                    int dayOfYear3 = ViewUtils.toDayOfYear(ViewUtils.padTwoDigits(parseInt3) + "-" + ViewUtils.padTwoDigits(parseInt4) + "-" + ViewUtils.padTwoDigits(day3));
                    ShowDate showDate4 = detailBloodOxygenActivity.showDate;
                    Intrinsics.checkNotNull(showDate4);
                    // Slot 3 stores the clamped day, not showDate.day, so it never exceeds what
                    // daysInMonth returned for the picked month.
                    detailBloodOxygenActivity.setDateParts(new int[]{parseInt3, parseInt4, dayOfYear3, day3});
                }
                // These run after dateParts is replaced, in every mode, so they see the array set
                // above or the unchanged one.
                detailBloodOxygenActivity.updateDateRange();
                detailBloodOxygenActivity.loadData();
                detailBloodOxygenActivity.refreshChart();
                return;
            // Same handling as kind 1 for the heart-rate screen, with identical mode numbers,
            // split rules and field layout.
            case 2:
                // Kind 2 reads datePickerType and writes currentDate directly instead of using
                // accessor methods. Month mode takes its day of month from currentShowDate.
                DetailHeartRateActivity detailHeartRateActivity = (DetailHeartRateActivity) controller;
                Intrinsics.checkNotNullParameter(detailHeartRateActivity, "this$0");
                int i7 = detailHeartRateActivity.datePickerType;
                // Mode 0 sets the label before parsing, as in kind 1, so a parse failure leaves
                // the new label next to the old currentDate.
                if (i7 == 0) {
                    if (detailHeartRateActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailHeartRateActivity.binding.detailHeartrateDate.setText(dateText);
                    int[] parts2 = ViewUtils.parseDateParts(dateText);
                    int dayOfYear4 = ViewUtils.toDayOfYear(dateText);
                    detailHeartRateActivity.currentDate = new int[]{parts2[0], parts2[1], dayOfYear4, parts2[2]};
                } else if (i7 == 1) {
                    Intrinsics.checkNotNull(dateText);
                    Pattern compile3 = Pattern.compile("-");
                    Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher3 = compile3.matcher(dateText);
                    Collection list3;
                    if (!matcher3.find()) {
                        list3 = AppHelper.singletonListOf(dateText.toString());
                    } else {
                        ArrayList arrayList3 = new ArrayList(10);
                        int i8 = 0;
                        do {
                            arrayList3.add(dateText.subSequence(i8, matcher3.start()).toString());
                            i8 = matcher3.end();
                        } while (matcher3.find());
                        arrayList3.add(dateText.subSequence(i8, dateText.length()).toString());
                        list3 = arrayList3;
                    }
                    String[] split3 = (String[]) list3.toArray(new String[0]);
                    // The split and parse can throw here in the same ways as in kind 1, before the
                    // label is set.
                    int parseInt5 = Integer.parseInt(split3[0]);
                    int parseInt6 = Integer.parseInt(split3[1]);
                    if (detailHeartRateActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailHeartRateActivity.binding.detailHeartrateDate.setText(String.format("%s%s%s%s", Arrays.copyOf(new Object[]{ViewUtils.padTwoDigits(parseInt5), detailHeartRateActivity.getResources().getString(R.string.main_sub_date_year), ViewUtils.padTwoDigits(parseInt6), detailHeartRateActivity.getResources().getString(R.string.main_sub_date_week)}, 4)));
                    detailHeartRateActivity.currentDate = ViewUtils.getWeekRange(parseInt5, parseInt6);
                } else if (i7 != 2) {
                    if (detailHeartRateActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailHeartRateActivity.binding.detailHeartrateDate.setText(dateText);
                } else {
                    Intrinsics.checkNotNull(dateText);
                    Pattern compile4 = Pattern.compile("-");
                    Intrinsics.checkNotNullExpressionValue(compile4, "compile(...)");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher4 = compile4.matcher(dateText);
                    Collection list4;
                    if (!matcher4.find()) {
                        list4 = AppHelper.singletonListOf(dateText.toString());
                    } else {
                        ArrayList arrayList4 = new ArrayList(10);
                        int i9 = 0;
                        do {
                            arrayList4.add(dateText.subSequence(i9, matcher4.start()).toString());
                            i9 = matcher4.end();
                        } while (matcher4.find());
                        arrayList4.add(dateText.subSequence(i9, dateText.length()).toString());
                        list4 = arrayList4;
                    }
                    String[] split4 = (String[]) list4.toArray(new String[0]);
                    int parseInt7 = Integer.parseInt(split4[0]);
                    int parseInt8 = Integer.parseInt(split4[1]);
                    if (detailHeartRateActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailHeartRateActivity.binding.detailHeartrateDate.setText(String.format("%s%s%s%s", Arrays.copyOf(new Object[]{ViewUtils.padTwoDigits(parseInt7), detailHeartRateActivity.getResources().getString(R.string.main_sub_date_year), ViewUtils.padTwoDigits(parseInt8), detailHeartRateActivity.getResources().getString(R.string.main_sub_date_month)}, 4)));
                    // currentShowDate must be non-null in month mode, or checkNotNull throws
                    // NullPointerException after the label has already changed.
                    ShowDate showDate7 = detailHeartRateActivity.currentShowDate;
                    Intrinsics.checkNotNull(showDate7);
                    // Same clamp as kind 1: the previous day of month is limited to what
                    // daysInMonth returns for the picked year and month.
                    int day6 = Math.min(showDate7.day, ViewUtils.daysInMonth(parseInt7, parseInt8 - 1));
                    int dayOfYear6 = ViewUtils.toDayOfYear(ViewUtils.padTwoDigits(parseInt7) + "-" + ViewUtils.padTwoDigits(parseInt8) + "-" + ViewUtils.padTwoDigits(day6));
                    ShowDate showDate8 = detailHeartRateActivity.currentShowDate;
                    Intrinsics.checkNotNull(showDate8);
                    detailHeartRateActivity.currentDate = new int[]{parseInt7, parseInt8, dayOfYear6, day6};
                }
                // These three calls run in this order after currentDate is set, in every mode. In
                // a mode other than 0, 1 or 2 they work from the previous currentDate.
                detailHeartRateActivity.collectData();
                detailHeartRateActivity.showDetailHeartrateInfo();
                detailHeartRateActivity.onDraw();
                return;
            // The sleep screen has no date mode, so dateText is always treated as a full date.
            case 3:
                DetailSleepActivity detailSleepActivity = (DetailSleepActivity) controller;
                Intrinsics.checkNotNullParameter(detailSleepActivity, "this$0");
                if (detailSleepActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The label is set before parsing, so a text that parseDateParts cannot read
                // leaves the new label next to the previous date parts.
                detailSleepActivity.binding.mainSubDate.setText(dateText);
                int[] parts3 = ViewUtils.parseDateParts(dateText);
                int dayOfYear7 = ViewUtils.toDayOfYear(dateText);
                detailSleepActivity.setDateParts(new int[]{parts3[0], parts3[1], dayOfYear7, parts3[2]});
                // syncDateFromParts runs only after setDateParts has stored the new array, so it
                // works from the picked date. The two summary updates follow it.
                detailSleepActivity.syncDateFromParts();
                detailSleepActivity.updateSleepSummary();
                detailSleepActivity.updateSleepTimes();
                return;
            case 4:
                DetailSportActivity detailSportActivity = (DetailSportActivity) controller;
                Intrinsics.checkNotNullParameter(detailSportActivity, "this$0");
                // Modes 0, 1 and 2 behave as in kind 1. Any other dateType leaves both the label
                // and dateParts unchanged, while the four refresh calls below still run.
                int i12 = detailSportActivity.getDateType();
                if (i12 == 0) {
                    if (detailSportActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Mode 0 has the same order as in kind 1: label first, then parsing, then
                    // setDateParts.
                    detailSportActivity.binding.date.setText(dateText);
                    int[] parts4 = ViewUtils.parseDateParts(dateText);
                    int dayOfYear8 = ViewUtils.toDayOfYear(dateText);
                    detailSportActivity.setDateParts(new int[]{parts4[0], parts4[1], dayOfYear8, parts4[2]});
                } else if (i12 == 1) {
                    Intrinsics.checkNotNull(dateText);
                    Pattern compile5 = Pattern.compile("-");
                    Intrinsics.checkNotNullExpressionValue(compile5, "compile(...)");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher5 = compile5.matcher(dateText);
                    Collection list5;
                    if (!matcher5.find()) {
                        list5 = AppHelper.singletonListOf(dateText.toString());
                    } else {
                        ArrayList arrayList5 = new ArrayList(10);
                        int i13 = 0;
                        do {
                            arrayList5.add(dateText.subSequence(i13, matcher5.start()).toString());
                            i13 = matcher5.end();
                        } while (matcher5.find());
                        arrayList5.add(dateText.subSequence(i13, dateText.length()).toString());
                        list5 = arrayList5;
                    }
                    String[] split5 = (String[]) list5.toArray(new String[0]);
                    // A missing second piece or a non-integer throws here, before the label
                    // changes, as in kind 1.
                    int parseInt9 = Integer.parseInt(split5[0]);
                    int parseInt10 = Integer.parseInt(split5[1]);
                    if (detailSportActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The label is built by concatenation with the activity's own padTwoDigits
                    // instead of String.format. It has the same shape: number, year string,
                    // number, week string.
                    detailSportActivity.binding.date.setText(DetailSportActivity.padTwoDigits(parseInt9) + detailSportActivity.getResources().getString(R.string.main_sub_date_year) + DetailSportActivity.padTwoDigits(parseInt10) + detailSportActivity.getResources().getString(R.string.main_sub_date_week));
                    // The label uses a week string and the stored array comes from getWeekRange,
                    // the same source kind 1 uses in week mode.
                    detailSportActivity.setDateParts(ViewUtils.getWeekRange(parseInt9, parseInt10));
                } else if (i12 == 2) {
                    Intrinsics.checkNotNull(dateText);
                    Pattern compile6 = Pattern.compile("-");
                    Intrinsics.checkNotNullExpressionValue(compile6, "compile(...)");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher6 = compile6.matcher(dateText);
                    Collection list6;
                    if (!matcher6.find()) {
                        list6 = AppHelper.singletonListOf(dateText.toString());
                    } else {
                        ArrayList arrayList6 = new ArrayList(10);
                        int i14 = 0;
                        do {
                            arrayList6.add(dateText.subSequence(i14, matcher6.start()).toString());
                            i14 = matcher6.end();
                        } while (matcher6.find());
                        arrayList6.add(dateText.subSequence(i14, dateText.length()).toString());
                        list6 = arrayList6;
                    }
                    String[] split6 = (String[]) list6.toArray(new String[0]);
                    int parseInt11 = Integer.parseInt(split6[0]);
                    int parseInt12 = Integer.parseInt(split6[1]);
                    if (detailSportActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Same shape as the week label, ending with the month string. It is built by
                    // concatenation with the activity's padTwoDigits.
                    detailSportActivity.binding.date.setText(DetailSportActivity.padTwoDigits(parseInt11) + detailSportActivity.getResources().getString(R.string.main_sub_date_year) + DetailSportActivity.padTwoDigits(parseInt12) + detailSportActivity.getResources().getString(R.string.main_sub_date_month));
                    ShowDate showDate9 = detailSportActivity.showDate;
                    Intrinsics.checkNotNull(showDate9);
                    // showDate must be non-null here or checkNotNull throws. The previous day is
                    // clamped to the picked month, so day 31 becomes 30 if daysInMonth returns 30.
                    int day9 = Math.min(showDate9.day, ViewUtils.daysInMonth(parseInt11, parseInt12 - 1));
                    // The activity's own padTwoDigits builds the hyphenated date that toDayOfYear
                    // reads, while kinds 1 and 2 use ViewUtils.padTwoDigits.
                    int dayOfYear9 = ViewUtils.toDayOfYear(DetailSportActivity.padTwoDigits(parseInt11) + "-" + DetailSportActivity.padTwoDigits(parseInt12) + "-" + DetailSportActivity.padTwoDigits(day9));
                    ShowDate showDate10 = detailSportActivity.showDate;
                    Intrinsics.checkNotNull(showDate10);
                    detailSportActivity.setDateParts(new int[]{parseInt11, parseInt12, dayOfYear9, day9});
                }
                // The four refresh calls run in this order after the date parts are set, and
                // loadData is always given true from this path.
                detailSportActivity.updateTitles();
                detailSportActivity.resetDateRange();
                detailSportActivity.loadData(true);
                detailSportActivity.refreshChart();
                return;
            // Kinds 6, 7 and the default share one time-range flow. A picker target of 1 writes
            // the start label, 2 the end label, and any other value neither. The range is stored
            // and sent to the device only when the switch is on and ensureConnected returns true.
            // Otherwise only the label changes and no prompt is shown.
            case 6:
                int i20 = HeartrateMonitorActivity.STATE_NONE;
                HeartrateMonitorActivity heartrateMonitorActivity = (HeartrateMonitorActivity) controller;
                Intrinsics.checkNotNullParameter(heartrateMonitorActivity, "this$0");
                // pickTarget is read once. Only the values 1 and 2 select a label, so any other
                // value sends the range of the two current labels unchanged when the switch is on.
                int i21 = heartrateMonitorActivity.pickTarget;
                if (i21 == 1) {
                    if (heartrateMonitorActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    heartrateMonitorActivity.binding.heartRateMonitorStart.setText(dateText);
                } else if (i21 == 2) {
                    if (heartrateMonitorActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    heartrateMonitorActivity.binding.heartRateMonitorStop.setText(dateText);
                }
                // The switch is read after the label update, so the range stored and sent below
                // already includes the picked time.
                if (heartrateMonitorActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // With the switch off, the label update is the only effect. settingsValue and the
                // device keep their previous range.
                if (heartrateMonitorActivity.binding.heartRateMonitorSwitchbuttonFunction.isChecked()) {
                    // getClass on the returned instance throws NullPointerException if getInstance
                    // returns null. The static ensureConnected is then called with the activity.
                    CommandPacketBuilder.getInstance().getClass();
                    // When ensureConnected returns false, the method returns without storing or
                    // sending anything, although the label has already changed.
                    if (CommandPacketBuilder.ensureConnected(heartrateMonitorActivity)) {
                        if (heartrateMonitorActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // This is always 1, because the branch is reached only with the switch
                        // checked. It leads both the stored value and the packet.
                        int isChecked = heartrateMonitorActivity.binding.heartRateMonitorSwitchbuttonFunction.isChecked() ? 1 : 0;
                        if (heartrateMonitorActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The start label is read back instead of using dateText, so when only the
                        // end was picked, the start still takes part with its current text.
                        String value3 = heartrateMonitorActivity.binding.heartRateMonitorStart.getText().toString();
                        // Inline trim that strips characters with code 32 or below from both ends.
                        // The start index advances until it meets a non-blank character, and then
                        // the end index walks back. For "  22:00 " this gives start 2 and end 6,
                        // so the result is "22:00". Empty text leaves the end at -1 and the start
                        // at 0, which gives "". All-blank text such as "   " ends with start 3 and
                        // end 2, which also gives "".
                        int length3 = value3.length() - 1;
                        boolean z5 = false;
                        int i22 = 0;
                        while (i22 <= length3) {
                            boolean z6 = Intrinsics.compare(value3.charAt(!z5 ? i22 : length3), 32) <= 0;
                            if (z5) {
                                if (!z6) {
                                    break;
                                } else {
                                    length3--;
                                }
                            } else if (!z6) {
                                z5 = true;
                            } else {
                                i22++;
                            }
                        }
                        // substringRange gets the final end index, 1, the final start index and
                        // the text. The packet's end argument below is cut directly with
                        // subSequence from start to end plus one, using indices from the same kind
                        // of trim loop.
                        String substringRange2 = FragmentViewUtils.substringRange(length3, 1, i22, value3);
                        if (heartrateMonitorActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The end label goes through the same trim loop, so blank characters at
                        // its edges never reach settingsValue.
                        String value4 = heartrateMonitorActivity.binding.heartRateMonitorStop.getText().toString();
                        int length4 = value4.length() - 1;
                        boolean z7 = false;
                        int i23 = 0;
                        while (i23 <= length4) {
                            boolean z8 = Intrinsics.compare(value4.charAt(!z7 ? i23 : length4), 32) <= 0;
                            if (z7) {
                                if (!z8) {
                                    break;
                                } else {
                                    length4--;
                                }
                            } else if (!z8) {
                                z7 = true;
                            } else {
                                i23++;
                            }
                        }
                        // The stored form is "<switch>-<start>-<end>", for example
                        // "1-22:00-07:00".
                        heartrateMonitorActivity.settingsValue = isChecked + "-" + substringRange2 + "-" + FragmentViewUtils.substringRange(length4, 1, i23, value4);
                        // Both singletons are fetched before the labels are read again for the
                        // packet. The binding checks that follow guard each read.
                        SyncManager syncManager = SyncManager.getInstance();
                        CommandPacketBuilder commandPacketBuilder = CommandPacketBuilder.getInstance();
                        if (heartrateMonitorActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The labels are read and trimmed again for the packet. They hold the same
                        // text as just stored, so the packet and settingsValue agree.
                        String startDate = heartrateMonitorActivity.binding.heartRateMonitorStart.getText().toString();
                        int length5 = startDate.length() - 1;
                        boolean z9 = false;
                        int i24 = 0;
                        while (i24 <= length5) {
                            boolean z10 = Intrinsics.compare(startDate.charAt(!z9 ? i24 : length5), 32) <= 0;
                            if (z9) {
                                if (!z10) {
                                    break;
                                } else {
                                    length5--;
                                }
                            } else if (!z10) {
                                z9 = true;
                            } else {
                                i24++;
                            }
                        }
                        // Trimmed start text for the packet. It is computed by the same loop and
                        // the same substringRange call as the stored value.
                        String substringRange3 = FragmentViewUtils.substringRange(length5, 1, i24, startDate);
                        if (heartrateMonitorActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String endDate = heartrateMonitorActivity.binding.heartRateMonitorStop.getText().toString();
                        int length6 = endDate.length() - 1;
                        boolean z11 = false;
                        int i25 = 0;
                        while (i25 <= length6) {
                            boolean z12 = Intrinsics.compare(endDate.charAt(!z11 ? i25 : length6), 32) <= 0;
                            if (z11) {
                                if (!z12) {
                                    break;
                                } else {
                                    length6--;
                                }
                            } else if (!z12) {
                                z11 = true;
                            } else {
                                i25++;
                            }
                        }
                        // Holds the trimmed end-time label, which is passed as the packet's third
                        // argument.
                        String subStartDate = endDate.subSequence(i25, length6 + 1).toString();
                        commandPacketBuilder.getClass();
                        // buildTimeRangePacket takes the switch flag, the trimmed start and the
                        // trimmed end in that order, and writeGattValue receives the packet it
                        // returns.
                        syncManager.writeGattValue(CommandPacketBuilder.buildTimeRangePacket(isChecked, substringRange3, subStartDate));
                        // Shown only after the command has been handed to SyncManager.
                        AppHelper.showPrompt(heartrateMonitorActivity, "", R.drawable.check_update_img1, true);
                        // This return ends the sending path. The plain return after the nested ifs
                        // covers a switch that is off and a failed connection check.
                        return;
                    }
                }
                return;
            // Kind 7 follows the same flow as kind 6. The value goes to outsitTime and the packet
            // comes from buildScheduleRangePacket.
            case 7:
                OutsitRemidnActivity outsitRemidnActivity = (OutsitRemidnActivity) controller;
                Intrinsics.checkNotNullParameter(outsitRemidnActivity, "this$0");
                // selectedTimeType plays the part that pickTarget plays in kind 6: 1 writes the
                // start label, 2 the end label, any other value neither.
                int i26 = outsitRemidnActivity.selectedTimeType;
                if (i26 == 1) {
                    if (outsitRemidnActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    outsitRemidnActivity.binding.outsitRemindStart.setText(dateText);
                } else if (i26 == 2) {
                    if (outsitRemidnActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    outsitRemidnActivity.binding.outsitRemindStop.setText(dateText);
                }
                if (outsitRemidnActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // With the switch off, only the label changes and outsitTime keeps its previous
                // value.
                if (outsitRemidnActivity.binding.outsitRemindSwitchbuttonFunction.isChecked()) {
                    CommandPacketBuilder.getInstance().getClass();
                    // When ensureConnected returns false, nothing is stored or sent, although the
                    // label already shows the picked time.
                    if (CommandPacketBuilder.ensureConnected(outsitRemidnActivity)) {
                        if (outsitRemidnActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Always 1 here, for the same reason as in kind 6: this branch requires
                        // the switch to be checked.
                        int isChecked2 = outsitRemidnActivity.binding.outsitRemindSwitchbuttonFunction.isChecked() ? 1 : 0;
                        if (outsitRemidnActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String value5 = outsitRemidnActivity.binding.outsitRemindStart.getText().toString();
                        int length7 = value5.length() - 1;
                        boolean z13 = false;
                        int i27 = 0;
                        while (i27 <= length7) {
                            boolean z14 = Intrinsics.compare(value5.charAt(!z13 ? i27 : length7), 32) <= 0;
                            if (z13) {
                                if (!z14) {
                                    break;
                                } else {
                                    length7--;
                                }
                            } else if (!z14) {
                                z13 = true;
                            } else {
                                i27++;
                            }
                        }
                        String substringRange4 = FragmentViewUtils.substringRange(length7, 1, i27, value5);
                        if (outsitRemidnActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String value6 = outsitRemidnActivity.binding.outsitRemindStop.getText().toString();
                        int length8 = value6.length() - 1;
                        boolean z15 = false;
                        int i28 = 0;
                        while (i28 <= length8) {
                            boolean z16 = Intrinsics.compare(value6.charAt(!z15 ? i28 : length8), 32) <= 0;
                            if (z15) {
                                if (!z16) {
                                    break;
                                } else {
                                    length8--;
                                }
                            } else if (!z16) {
                                z15 = true;
                            } else {
                                i28++;
                            }
                        }
                        // Stored as switch flag, trimmed start and trimmed end joined by hyphens,
                        // for example "1-09:00-18:00".
                        outsitRemidnActivity.outsitTime = isChecked2 + "-" + substringRange4 + "-" + FragmentViewUtils.substringRange(length8, 1, i28, value6);
                        SyncManager syncManager2 = SyncManager.getInstance();
                        CommandPacketBuilder commandPacketBuilder2 = CommandPacketBuilder.getInstance();
                        if (outsitRemidnActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String startDate2 = outsitRemidnActivity.binding.outsitRemindStart.getText().toString();
                        int length9 = startDate2.length() - 1;
                        boolean z17 = false;
                        int i29 = 0;
                        while (i29 <= length9) {
                            boolean z18 = Intrinsics.compare(startDate2.charAt(!z17 ? i29 : length9), 32) <= 0;
                            if (z17) {
                                if (!z18) {
                                    break;
                                } else {
                                    length9--;
                                }
                            } else if (!z18) {
                                z17 = true;
                            } else {
                                i29++;
                            }
                        }
                        String substringRange5 = FragmentViewUtils.substringRange(length9, 1, i29, startDate2);
                        if (outsitRemidnActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String endDate2 = outsitRemidnActivity.binding.outsitRemindStop.getText().toString();
                        int length10 = endDate2.length() - 1;
                        boolean z19 = false;
                        int i30 = 0;
                        while (i30 <= length10) {
                            boolean z20 = Intrinsics.compare(endDate2.charAt(!z19 ? i30 : length10), 32) <= 0;
                            if (z19) {
                                if (!z20) {
                                    break;
                                } else {
                                    length10--;
                                }
                            } else if (!z20) {
                                z19 = true;
                            } else {
                                i30++;
                            }
                        }
                        String subStartDate2 = endDate2.subSequence(i30, length10 + 1).toString();
                        commandPacketBuilder2.getClass();
                        // buildScheduleRangePacket takes the flag, the trimmed start and the
                        // trimmed end in the same order as the kind 6 packet.
                        syncManager2.writeGattValue(CommandPacketBuilder.buildScheduleRangePacket(isChecked2, substringRange5, subStartDate2));
                        // The prompt is shown only on this path, after the packet has been handed
                        // to SyncManager.
                        AppHelper.showPrompt(outsitRemidnActivity, "", R.drawable.check_update_img1, true);
                        return;
                    }
                }
                return;
            // Covers kind 5 and every unlisted kind, so target must be a SleepTimeSettingActivity.
            // The enabled flag is the literal 1 in both sleepTimeValue and the packet. That
            // matches the switch, because this branch requires it to be checked.
            default:
                // A target that is not a SleepTimeSettingActivity throws ClassCastException here,
                // before checkNotNullParameter runs.
                SleepTimeSettingActivity sleepTimeSettingActivity = (SleepTimeSettingActivity) controller;
                Intrinsics.checkNotNullParameter(sleepTimeSettingActivity, "this$0");
                // 1 writes the start label and 2 the end label. Any other value leaves both
                // labels, and the range below uses their current text.
                int i16 = sleepTimeSettingActivity.pickTarget;
                if (i16 == 1) {
                    if (sleepTimeSettingActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    sleepTimeSettingActivity.binding.sleepTimeSettingStart.setText(dateText);
                } else if (i16 == 2) {
                    if (sleepTimeSettingActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    sleepTimeSettingActivity.binding.sleepTimeSettingStop.setText(dateText);
                }
                if (sleepTimeSettingActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // With the switch off, only the label changes and sleepTimeValue is not updated.
                if (sleepTimeSettingActivity.binding.sleepTimeSettingSwitchbuttonFunction.isChecked()) {
                    CommandPacketBuilder.getInstance().getClass();
                    // A false result from ensureConnected ends the call with the label changed and
                    // nothing stored or sent.
                    if (CommandPacketBuilder.ensureConnected(sleepTimeSettingActivity)) {
                        if (sleepTimeSettingActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String value = sleepTimeSettingActivity.binding.sleepTimeSettingStart.getText().toString();
                        int length = value.length() - 1;
                        boolean z = false;
                        int i17 = 0;
                        while (i17 <= length) {
                            boolean z2 = Intrinsics.compare(value.charAt(!z ? i17 : length), 32) <= 0;
                            if (z) {
                                if (!z2) {
                                    break;
                                } else {
                                    length--;
                                }
                            } else if (!z2) {
                                z = true;
                            } else {
                                i17++;
                            }
                        }
                        // Trimmed start text for sleepTimeValue. It is cut with substringRange
                        // from the indices left by the loop above.
                        String substringRange = FragmentViewUtils.substringRange(length, 1, i17, value);
                        if (sleepTimeSettingActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String value2 = sleepTimeSettingActivity.binding.sleepTimeSettingStop.getText().toString();
                        int length2 = value2.length() - 1;
                        boolean z3 = false;
                        int i18 = 0;
                        while (i18 <= length2) {
                            boolean z4 = Intrinsics.compare(value2.charAt(!z3 ? i18 : length2), 32) <= 0;
                            if (z3) {
                                if (!z4) {
                                    break;
                                } else {
                                    length2--;
                                }
                            } else if (!z4) {
                                z3 = true;
                            } else {
                                i18++;
                            }
                        }
                        // For example, start "22:30" and end "06:45" give "1-22:30-06:45".
                        sleepTimeSettingActivity.sleepTimeValue = "1-" + substringRange + "-" + FragmentViewUtils.substringRange(length2, 1, i18, value2);
                        SyncManager syncManager3 = SyncManager.getInstance();
                        CommandPacketBuilder commandPacketBuilder3 = CommandPacketBuilder.getInstance();
                        if (sleepTimeSettingActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The labels are read and trimmed again for the packet. Nothing changes
                        // them in between, so the packet matches sleepTimeValue.
                        String startDate3 = sleepTimeSettingActivity.binding.sleepTimeSettingStart.getText().toString();
                        int length11 = startDate3.length() - 1;
                        boolean z21 = false;
                        int i33 = 0;
                        while (i33 <= length11) {
                            boolean z22 = Intrinsics.compare(startDate3.charAt(!z21 ? i33 : length11), 32) <= 0;
                            if (z21) {
                                if (!z22) {
                                    break;
                                } else {
                                    length11--;
                                }
                            } else if (!z22) {
                                z21 = true;
                            } else {
                                i33++;
                            }
                        }
                        String substringRange6 = FragmentViewUtils.substringRange(length11, 1, i33, startDate3);
                        if (sleepTimeSettingActivity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String endDate3 = sleepTimeSettingActivity.binding.sleepTimeSettingStop.getText().toString();
                        int length12 = endDate3.length() - 1;
                        boolean z23 = false;
                        int i34 = 0;
                        while (i34 <= length12) {
                            boolean z24 = Intrinsics.compare(endDate3.charAt(!z23 ? i34 : length12), 32) <= 0;
                            if (z23) {
                                if (!z24) {
                                    break;
                                } else {
                                    length12--;
                                }
                            } else if (!z24) {
                                z23 = true;
                            } else {
                                i34++;
                            }
                        }
                        String subStartDate3 = endDate3.subSequence(i34, length12 + 1).toString();
                        commandPacketBuilder3.getClass();
                        // buildRangePacket gets the literal 1 as its flag, matching the "1-"
                        // prefix of sleepTimeValue.
                        syncManager3.writeGattValue(CommandPacketBuilder.buildRangePacket(1, substringRange6, subStartDate3));
                        // The prompt follows the write, so it appears only when the switch is on
                        // and the connection check passed.
                        AppHelper.showPrompt(sleepTimeSettingActivity, "", R.drawable.check_update_img1, true);
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Handles a two-option choice on TestActivity. Option 0 requests the configured permissions
     * with the camera authority dialog text and a TaggedCallback tagged 9. Option 1 opens
     * the gallery. Any other index does nothing.
     */
    @Override
    public void onSelect(int optionIndex) {
        // The cast comes before checkNotNullParameter, so a target of another type throws
        // ClassCastException and a null target throws NullPointerException from the check.
        TestActivity testActivity = (TestActivity) this.target;
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        if (optionIndex == 0) {
            Lazy dialogStyle = PermissionConfig.dialogStyle;
            PermissionConfig permissionConfig = PermissionConfig.getPermissionConfig();
            int i2 = R.string.dialog_camera_authority_management;
            TaggedCallback taggedCallback = new TaggedCallback(9, testActivity);
            // Arrays.copyOf passes request a fresh array, not the config's own permissions array.
            String[] strArr = PermissionConfig.getPermissionConfig().cameraPermissions;
            // The request gets the activity, the dialog text id, the callback tagged 9 and a copy
            // of the camera permission list.
            permissionConfig.requestPermissions(testActivity, i2, taggedCallback, Arrays.copyOf(strArr, strArr.length));
            return;
        }
        // Option 1 calls openGallery on the activity directly. This path requests no permission.
        if (optionIndex == 1) {
            PhotoHelper.openGallery(testActivity);
        }
    }

    /**
     * Maps the selected option to a Camera flash mode: 0 is torch, 1 off, 2 auto and 3 red-eye.
     * Other values are only recorded. selectedOption is set first, so the choice is kept even when
     * the camera is null or the mode is unsupported.
     */
    public void onFlashModeSelected(int mode) {
        String str = CameraActivity.TAG;
        CameraActivity cameraActivity = (CameraActivity) this.target;
        Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
        cameraActivity.selectedOption = mode;
        Camera.Parameters parameters = null;
        String str2 = CameraActivity.TAG;
        // Mode 0 is handled after this block. Inside it, modes 1, 2 and 3 each end in a return,
        // and any other value returns without touching the camera.
        if (mode != 0) {
            if (mode == 1) {
                Camera camera = cameraActivity.camera;
                if (camera != null) {
                    // With no camera, parameters stays null and the off request does nothing
                    // beyond the stored selectedOption.
                    parameters = camera.getParameters();
                }
                // No camera means no parameters, and nothing happens. A null supported list means
                // the flash mode cannot be set. A mode that is already active skips setParameters.
                // getParameters returns a snapshot, so the change reaches the camera only through
                // setParameters.
                if (parameters != null) {
                    List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                    String flashMode = parameters.getFlashMode();
                    // The current mode is compared first, so a camera that is already off returns
                    // before the supported list is searched.
                    if (supportedFlashModes == null || "off".equals(flashMode)) {
                        return;
                    }
                    if (supportedFlashModes.contains("off")) {
                        parameters.setFlashMode("off");
                        Camera camera2 = cameraActivity.camera;
                        Intrinsics.checkNotNull(camera2);
                        // The camera field is read again here, and checkNotNull throws
                        // NullPointerException if it has become null since getParameters.
                        camera2.setParameters(parameters);
                        return;
                    }
                    // An unsupported mode is logged and the current mode is left as it is; no
                    // fallback mode is chosen.
                    Log.e(str2, "FLASH_MODE_OFF not supported");
                    return;
                }
                return;
            }
            // Mode 2 skips this inner block and falls to the auto branch below it. Mode 3 is
            // handled inside, and any other value returns here.
            if (mode != 2) {
                if (mode != 3) {
                    return;
                }
                Camera camera3 = cameraActivity.camera;
                if (camera3 != null) {
                    parameters = camera3.getParameters();
                }
                if (parameters != null) {
                    List<String> supportedFlashModes2 = parameters.getSupportedFlashModes();
                    String flashMode2 = parameters.getFlashMode();
                    // A camera already in red-eye, or one with no supported list, returns without
                    // calling setParameters.
                    if (supportedFlashModes2 == null || "red-eye".equals(flashMode2)) {
                        return;
                    }
                    if (supportedFlashModes2.contains("red-eye")) {
                        parameters.setFlashMode("red-eye");
                        Camera camera4 = cameraActivity.camera;
                        Intrinsics.checkNotNull(camera4);
                        camera4.setParameters(parameters);
                        return;
                    }
                    Log.e(str2, "FLASH_MODE_RED_EYE not supported");
                    return;
                }
                return;
            }
            // Reached only for mode 2. It fetches a fresh parameters snapshot and requests auto
            // flash.
            Camera camera5 = cameraActivity.camera;
            if (camera5 != null) {
                parameters = camera5.getParameters();
            }
            if (parameters != null) {
                List<String> supportedFlashModes3 = parameters.getSupportedFlashModes();
                String flashMode3 = parameters.getFlashMode();
                // A null supported list or a current auto mode ends the call without changing the
                // camera.
                if (supportedFlashModes3 == null || "auto".equals(flashMode3)) {
                    return;
                }
                if (supportedFlashModes3.contains("auto")) {
                    parameters.setFlashMode("auto");
                    Camera camera6 = cameraActivity.camera;
                    Intrinsics.checkNotNull(camera6);
                    camera6.setParameters(parameters);
                    return;
                }
                Log.e(str2, "FLASH_MODE_AUTO not supported");
                return;
            }
            return;
        }
        // Reached only for mode 0, so this block requests torch.
        Camera camera7 = cameraActivity.camera;
        if (camera7 != null) {
            parameters = camera7.getParameters();
        }
        if (parameters != null) {
            List<String> supportedFlashModes4 = parameters.getSupportedFlashModes();
            // A camera already in torch returns early, so repeated selections of option 0 do not
            // call setParameters again.
            if (supportedFlashModes4 == null || "torch".equals(parameters.getFlashMode())) {
                return;
            }
            if (supportedFlashModes4.contains("torch")) {
                parameters.setFlashMode("torch");
                Camera camera8 = cameraActivity.camera;
                Intrinsics.checkNotNull(camera8);
                camera8.setParameters(parameters);
                return;
            }
            // After this log line the method ends with the flash mode unchanged.
            Log.e(str2, "FLASH_MODE_TORCH not supported");
        }
    }

    /**
     * target must be an EventListener for this method; every call gets that same listener.
     */
    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // The call argument is not read. A target that is not an EventListener throws
        // ClassCastException on each call, and a null target makes this return null.
        return (EventListener) this.target;
    }

    /**
     * Commits input-method content to the View held in target, with dispatchHandler.target cast to
     * InputContentInfoCompat for every piece of data. Returns false when the first call in the API 25 block
     * throws. Otherwise it returns true only when performReceiveContent returns null.
     */
    public boolean commitInputContent(DispatchHandler dispatchHandler, int flags, Bundle opts) {
        Bundle arguments;
        // Only on API 25 or later with flag bit value 1 set does the call run and the parcelable
        // get attached. Otherwise opts passes through unchanged and may be null.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            // Only requestPermission is inside the try. Exceptions from unwrap, the ClipData build
            // or performReceiveContent are not caught here and reach the caller.
            try {
                ((InputContentInfoCompat) dispatchHandler.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The unwrapped object is cast to Parcelable so it can be stored in the Bundle extra.
            Parcelable parcelable = (Parcelable) ((InputContentInfoCompat) dispatchHandler.target).unwrap();
            // opts is copied, never modified, so the caller's Bundle keeps its contents. A null
            // opts gets an empty Bundle that then carries only this extra.
            if (opts == null) {
                arguments = new Bundle();
            } else {
                arguments = new Bundle(opts);
            }
            arguments.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            opts = arguments;
        }
        // The ClipData holds one item: the content URI. Its description comes from the same
        // InputContentInfoCompat.
        ClipData clipData = new ClipData(((InputContentInfoCompat) dispatchHandler.target).getDescription(), new ClipData.Item(((InputContentInfoCompat) dispatchHandler.target).getContentUri()));
        // The builder picks its implementation by API level: 31 and later, or older. Both are
        // given the same ClipData and the same source value 2.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(((InputContentInfoCompat) dispatchHandler.target).getLinkUri());
        builder.setExtras(opts);
        // The built ContentInfoCompat carries the clip, source 2, the link URI and opts as extras.
        ContentInfoCompat build = builder.build();
        // performReceiveContent returns the part of the content that the view did not consume.
        // null means the whole content was accepted, which is the only case that yields true.
        return ViewCompat.performReceiveContent((View) this.target, build) == null;
    }

    /**
     * target is the dial name. Loads "dial/<name>.bin" from the app assets, hands the bytes to
     * ChunkedDataSender, then signals TRUE to the task's observer.
     */
    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<Boolean> task) {
        // A non-String target throws ClassCastException, and a null one passes the cast but fails
        // in checkNotNullParameter with NullPointerException.
        String binName = (String) this.target;
        Intrinsics.checkNotNullParameter(binName, "$name");
        SingletonHelper singletonHelper = SingletonHelper.getInstance();
        // The asset manager comes from the context held by the AppContext singleton, not from a
        // screen, so no activity is needed.
        Context context = AppContext.getInstance().context;
        singletonHelper.getClass();
        InputStream stream = null;
        byte[] data = null;
        try {
            // For a target "classic" the asset path is "dial/classic.bin". A missing asset throws
            // IOException, which goes to the error path below.
            stream = context.getAssets().open("dial/" + binName + ".bin");
            // available() sizes the buffer and is logged before the read.
            int available = stream.available();
            DebugLog.print("c", "lenght = " + available);
            data = new byte[available];
            stream.read(data);
        } catch (IOException e) {
            e.printStackTrace();
            // tryOnError delivers the error only if the emitter is not disposed or already
            // terminated. The return then skips splitData and onNext.
            task.tryOnError(e);
            return;
        } finally {
            // The finally block runs on both the success and the error path. A failure to close is
            // only printed and changes neither the result nor the emitted values.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the asset opened and the read did not throw, so data is never null
        // here.
        ChunkedDataSender.getInstance().splitData(data);
        Boolean r02 = Boolean.TRUE;
        // A disposed task gets no onNext, but splitData has already run either way.
        if (!task.isDisposed()) {
            task.onNext(r02);
        }
    }
}
