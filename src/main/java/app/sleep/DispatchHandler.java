/*
 * Routes callbacks from app menus, a content-provider query, permission prompts, dialog buttons
 * and a ruler wheel to one target object held per instance, and also turns a device sleep record
 * into a SleepDetailInfo. Which constructor built an instance decides what target holds, so only
 * the methods that cast target to that type can run on it. parseSleepData joins per-entry slot
 * codes, keeps the longest run of non-empty slots, turns its bounds into AM/PM clock text and
 * weights each slot into quality counts and a per-unit quality list. onOkClick reads the
 * heart-rate form and, once a device connection is confirmed, stores the settings on the activity
 * and writes a command packet over GATT.
 */
package app.sleep;

import app.ble.FragmentViewUtils;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.h0_2;
import androidx.appcompat.app.i0_2;
import androidx.appcompat.app.p0_2;
import androidx.appcompat.widget.r_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.SyncManager;
import databinding.HeartrateMonitorBinding;
import app.debug.DebugLog;
import app.format.ViewUtils;
import app.format2.StringConcat;
import app.fragments.DeviceFragment;
import app.holder.MultiTypeHolder;
import app.input.IndoorClickListener;
import log.Logger;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import permission.PermissionCallback;
import permission.PermissionHelper;
import app.bralazo.listeners.DialogChoiceListener;
import app.sync2.CommandPacketBuilder;
import app.ui2.RotationListener;
import app.util2.AppHelper;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.CameraActivity;
import com.wellevo.bralazo.activitys.DialInfoActivity;
import com.wellevo.bralazo.activitys.HeartrateMonitorActivity;
import com.wellevo.bralazo.activitys.WizardPageActivity;
import com.wellevo.bralazo.entitys.DetailDataInfo;
import com.wellevo.bralazo.entitys.SleepDetailInfo;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import dialog.DialogActionListener;
import dialog.DialogHelper;

import fontprovider.CursorQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import wheel.RulerWheelListener;

/**
 * One object serves many callback interfaces. Each method casts target to the type it needs, so it
 * may only be called on an instance built with a matching target, or the cast throws
 * ClassCastException. kind picks the branch in onPermissionResult.
 */
public final class DispatchHandler implements MenuPresenter.Callback, r_2, CursorQuery, PermissionCallback, DialogActionListener, RotationListener, RulerWheelListener {
    /**
     * Branch selector read only by onPermissionResult: 6 takes the dial-info branch and every
     * other value takes the camera branch. The other constructors set 0, 4, 10 or 13 to record
     * which constructor ran.
     */
    public final int kind;
    /**
     * Receiver of every callback, cast per method: a String log tag, the i0_2 menu delegate, a
     * ContentProviderClient, an activity, a fragment, or the objects built by the two-Uri and
     * layout constructors.
     */
    public final Object target;

    /**
     * The class simple name becomes target, which parseSleepData casts to String and uses as its
     * log tag; this is the constructor that instance needs.
     */
    public DispatchHandler() {
        this.kind = 0;
        this.target = DispatchHandler.class.getSimpleName();
    }

    /**
     * Uses the root menu for lookup, so a submenu closing finds the same panel its root belongs
     * to.
     */
    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        MenuBuilder rootMenu = menu.getRootMenu();
        // Kept separately because menu is overwritten below while the submenu case still has to be
        // told apart.
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        // Throws ClassCastException unless this instance was built with an i0_2 target.
        i0_2 delegate = (i0_2) this.target;
        h0_2[] panels = delegate.L;
        // A null panel array gives length 0, so the search finds nothing and the method does
        // nothing.
        int length = panels != null ? panels.length : 0;
        int index = 0;
        h0_2 panel;
        // Linear search for the first non-null panel whose h field is the menu; when none matches,
        // panel ends as null.
        while (true) {
            if (index < length) {
                panel = panels[index];
                if (panel != null && panel.h == menu) {
                    break;
                } else {
                    index++;
                }
            } else {
                panel = null;
                break;
            }
        }
        if (panel != null) {
            // A root menu passes closeAll straight to r; a submenu first calls p with the panel's
            // a field and the root menu, then always calls r with true.
            if (!isSubMenu) {
                delegate.r(panel, closeAll);
                return;
            }
            delegate.p(panel.a, panel, rootMenu);
            delegate.r(panel, true);
        }
    }

    /**
     * Needs a String target. Returns null when the list is empty, when no run of non-empty slots
     * exists, or when the chosen run is empty; otherwise the result carries the run text, start
     * and end time strings, qualities and four counts.
     */
    public final SleepDetailInfo parseSleepData(List<DetailDataInfo> list) {
        String tag = (String) this.target;
        // Calls size() before the empty check, so a null list throws NullPointerException here.
        Logger.log(tag, "mDatas = " + list.size(), new Object[0]);
        if (list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (DetailDataInfo next : list) {
            // An entry with no sleep_type adds eight 'F' characters, so it counts as empty slots
            // and still takes up its place in the index scale.
            sb.append(!TextUtils.isEmpty(next.getSleep_type()) ? next.getSleep_type() : "FFFFFFFF");
        }
        // The builder is empty only if every appended sleep_type was empty, which the 'F' fill
        // prevents; with a non-empty list this never returns.
        if (TextUtils.isEmpty(sb)) {
            return null;
        }
        String sleepType = String.valueOf(sb);
        DebugLog.print(tag, "sleepType = " + sleepType);
        // A sleep range ends after 64 empty slots in a row or at the end of the data
        ArrayList<int[]> ranges = new ArrayList<>();
        int rangeStart = -1;
        int emptyCount = 0;
        // Example "FF0011FF": index 2 starts a run, index 6 is the first 'F' (count 1), index 7 is
        // the last index with count 2, so the range is {2, 7 - 2 + 1} = {2, 6}, the text "0011".
        for (int index = 0; index < sleepType.length(); index++) {
            if (FragmentViewUtils.equalsChar(sleepType.charAt(index), "F")) {
                emptyCount++;
                if (rangeStart >= 0) {
                    // At the 64th empty slot the end is index - 64 + 1, the first 'F' of the gap,
                    // so the gap is left out of the range; shorter gaps stay inside it.
                    if (emptyCount == 64) {
                        ranges.add(new int[]{rangeStart, (index - emptyCount) + 1});
                    } else if (index == sleepType.length() - 1) {
                        ranges.add(new int[]{rangeStart, (index - emptyCount) + 1});
                    } else {
                        continue;
                    }
                    rangeStart = -1;
                }
            } else {
                // A non-empty slot at the very last index with no open run starts one that is
                // never closed, so it is left out of ranges.
                if (rangeStart < 0) {
                    rangeStart = index;
                } else if (index == sleepType.length() - 1) {
                    ranges.add(new int[]{rangeStart, index + 1});
                    rangeStart = -1;
                }
                // Any non-empty slot resets the gap count, so only unbroken runs of 'F' reach 64.
                emptyCount = 0;
            }
        }
        DebugLog.print(tag, "times = " + ranges.size());
        // No non-'F' run was found, so there is nothing to describe.
        if (ranges.size() == 0) {
            return null;
        }
        int longest = 0;
        int sleepPosition = -1;
        for (int n = 0; n < ranges.size(); n++) {
            DebugLog.print(tag, FragmentViewUtils.newBuilderIntString(n, "times(", ") = ").append(Arrays.toString(ranges.get(n))).toString());
            // Strict less-than keeps the earlier range when two are equally long.
            if (longest < ranges.get(n)[1] - ranges.get(n)[0]) {
                longest = ranges.get(n)[1] - ranges.get(n)[0];
                sleepPosition = n;
            }
        }
        if (sleepPosition < 0) {
            return null;
        }
        DebugLog.print(tag, "sleepPositon = " + sleepPosition);
        int[] range = ranges.get(sleepPosition);
        // Range ends are exclusive, so this substring is exactly the chosen run, including any
        // short 'F' gaps inside it.
        String sleepTotal = sleepType.substring(range[0], range[1]);
        DebugLog.print(tag, "sleepTotal = " + sleepTotal);
        if (TextUtils.isEmpty(sleepTotal)) {
            return null;
        }
        DebugLog.print(tag, "(" + range[0] + " , " + range[1] + "), sleepTotal = " + sleepTotal);
        ArrayList<Integer> qualities = new ArrayList<>();
        SleepDetailInfo sleepDetailInfo = new SleepDetailInfo();
        sleepDetailInfo.setSleepTotalStr(sleepTotal);
        // 8 slots per quarter hour, so 384 slots are 12 hours
        int startIndex = range[0];
        int startSlot;
        // Moves the index by 12 hours so index 0 maps to slot 384, which the sums below read as
        // 12:00.
        if (startIndex < 384) {
            startSlot = startIndex + 384;
        } else {
            startSlot = startIndex - 384;
        }
        int startQuarter = startSlot / 8;
        int startOffset = startSlot % 8;
        // Example: startIndex 100 gives slot 484, quarter 60, offset 4, so 4 * 2 + 60 * 15 = 908
        // minutes, hour 15, shown as "PM:03:08".
        int startMinutes = (startOffset * 2) + (startQuarter * 15);
        StringBuilder sb2 = new StringBuilder();
        int startHour = startMinutes / 60;
        StringBuilder sb3;
        // Only hours above 12 switch to PM, so hour 12 stays "AM:12" and hour 0 gives "AM:00".
        if (startHour > 12) {
            sb3 = new StringBuilder("PM:");
            startHour -= 12;
        } else {
            sb3 = new StringBuilder("AM:");
        }
        sb3.append(ViewUtils.twoDigits(startHour));
        sb2.append(sb3.toString());
        sb2.append(":");
        sb2.append(ViewUtils.twoDigits(startMinutes % 60));
        String startTime = sb2.toString();
        sleepDetailInfo.setStartSleepTimeStr(startTime);
        // The exclusive end index goes through the same 12-hour shift; for example endIndex 768
        // gives slot 384, 720 minutes and "AM:12:00".
        int endIndex = range[1];
        int endSlot;
        if (endIndex < 384) {
            endSlot = endIndex + 384;
        } else {
            endSlot = endIndex - 384;
        }
        int endQuarter = endSlot / 8;
        int endOffset = endSlot % 8;
        int endMinutes = (endOffset * 2) + (endQuarter * 15);
        StringBuilder sb5 = new StringBuilder();
        int endHour = endMinutes / 60;
        if (endHour > 12) {
            sb5.append("PM:" + ViewUtils.twoDigits(endHour - 12));
        } else {
            sb5.append("AM:" + ViewUtils.twoDigits(endHour));
        }
        sb5.append(":");
        sb5.append(ViewUtils.twoDigits(endMinutes % 60));
        String endTime = sb5.toString();
        sleepDetailInfo.setEndSleepTimeStr(endTime);
        Logger.log(tag, "startPosition = " + startOffset + ", endPosition = " + endOffset);
        Logger.log(tag, FragmentViewUtils.appendTwoStrings(new StringBuilder("").append(startTime), ", ", endTime));
        // Splits the run at quarter boundaries: head fills the first quarter from startOffset,
        // tail holds the last endOffset slots and middle the whole quarters between.
        int length = sleepTotal.length();
        int headEnd = 8 - startOffset;
        boolean headOnly;
        // A run no longer than the rest of its first quarter is all head, and tail is then left
        // empty.
        if (length <= headEnd) {
            headEnd = length;
            headOnly = true;
        } else {
            headOnly = false;
        }
        String head = sleepTotal.substring(0, headEnd);
        Logger.log(tag, StringConcat.concat("\u5f00\u59cb\u90e8\u5206\uff1astartPositionStr = ", head));
        // Example: length 20, startOffset 3, endOffset 5 gives head [0,5), middle [5,15) and tail
        // [15,20).
        int tailStart = length - endOffset;
        String tail = !headOnly ? sleepTotal.substring(tailStart, length) : "";
        Logger.log(tag, StringConcat.concat("\u7ed3\u675f\u90e8\u5206\uff1aendPositionStr = ", tail));
        // Middle is empty unless the run is longer than head plus tail.
        String middle = length > endOffset + headEnd ? sleepTotal.substring(headEnd, tailStart) : "";
        Logger.log(tag, StringConcat.concat("\u4e2d\u95f4\u90e8\u5206\uff1apsitionStr = ", middle));
        // Counts are built from the same weights as qualities: 0 is deep, 1 normal, 2 light, and 3
        // or any other character, an 'F' included, is no-sleep.
        int noCount = 0;
        int lightCount = 0;
        int normalCount = 0;
        int deepCount = 0;
        // A slot that closes a quarter hour counts once, every other slot twice
        if (!TextUtils.isEmpty(head)) {
            int headLength = head.length();
            for (int k = 0; k < headLength; k++) {
                char charAt = head.charAt(k);
                int quality;
                // The last head slot counts once only when head reaches the quarter boundary, i.e.
                // headLength + startOffset is 8.
                if (k == headLength - 1 && headLength + startOffset == 8) {
                    if (FragmentViewUtils.equalsChar(charAt, "0")) {
                        deepCount++;
                        qualities.add(0);
                        continue;
                    }
                    if (FragmentViewUtils.equalsChar(charAt, "1")) {
                        normalCount++;
                        quality = 1;
                    } else if (FragmentViewUtils.equalsChar(charAt, "2")) {
                        lightCount++;
                        quality = 2;
                    } else if (FragmentViewUtils.equalsChar(charAt, "3")) {
                        noCount++;
                        quality = 3;
                    } else {
                        quality = 3;
                        noCount++;
                    }
                } else {
                    if (FragmentViewUtils.equalsChar(charAt, "0")) {
                        deepCount += 2;
                        qualities.add(0);
                        qualities.add(0);
                        continue;
                    }
                    if (FragmentViewUtils.equalsChar(charAt, "1")) {
                        normalCount += 2;
                        quality = 1;
                    } else if (FragmentViewUtils.equalsChar(charAt, "2")) {
                        lightCount += 2;
                        quality = 2;
                    } else if (FragmentViewUtils.equalsChar(charAt, "3")) {
                        noCount += 2;
                        quality = 3;
                    } else {
                        quality = 3;
                        noCount += 2;
                    }
                    // Adds the second entry for a double-weighted slot; the add after the if-else
                    // adds the first, or the only entry for a single-weighted slot.
                    qualities.add(Integer.valueOf(quality));
                }
                qualities.add(Integer.valueOf(quality));
            }
        }
        if (!TextUtils.isEmpty(middle)) {
            int middleLength = middle.length();
            for (int k = 0; k < middleLength; k++) {
                char charAt2 = middle.charAt(k);
                int quality;
                // Middle starts at a quarter boundary, so k % 8 == 7 is each quarter's closing
                // slot; one full quarter adds 7 * 2 + 1 = 15 entries, matching the 15 minutes per
                // quarter used for the times.
                if (k % 8 == 7) {
                    if (FragmentViewUtils.equalsChar(charAt2, "0")) {
                        deepCount++;
                        qualities.add(0);
                        continue;
                    }
                    if (FragmentViewUtils.equalsChar(charAt2, "1")) {
                        normalCount++;
                        quality = 1;
                    } else if (FragmentViewUtils.equalsChar(charAt2, "2")) {
                        lightCount++;
                        quality = 2;
                    } else if (FragmentViewUtils.equalsChar(charAt2, "3")) {
                        noCount++;
                        quality = 3;
                    } else {
                        quality = 3;
                        noCount++;
                    }
                } else {
                    if (FragmentViewUtils.equalsChar(charAt2, "0")) {
                        deepCount += 2;
                        qualities.add(0);
                        qualities.add(0);
                        continue;
                    }
                    if (FragmentViewUtils.equalsChar(charAt2, "1")) {
                        normalCount += 2;
                        quality = 1;
                    } else if (FragmentViewUtils.equalsChar(charAt2, "2")) {
                        lightCount += 2;
                        quality = 2;
                    } else if (FragmentViewUtils.equalsChar(charAt2, "3")) {
                        noCount += 2;
                        quality = 3;
                    } else {
                        quality = 3;
                        noCount += 2;
                    }
                    qualities.add(Integer.valueOf(quality));
                }
                qualities.add(Integer.valueOf(quality));
            }
        }
        // Tail holds endOffset slots, 0 to 7, and ends at the run's exclusive end.
        if (!TextUtils.isEmpty(tail)) {
            int tailLength = tail.length();
            for (int k = 0; k < tailLength; k++) {
                char charAt3 = tail.charAt(k);
                if (k == 7) {
                    if (!FragmentViewUtils.equalsChar(charAt3, "0")) {
                        int quality;
                        if (FragmentViewUtils.equalsChar(charAt3, "1")) {
                            normalCount++;
                            quality = 1;
                        } else if (FragmentViewUtils.equalsChar(charAt3, "2")) {
                            lightCount++;
                            quality = 2;
                        } else {
                            if (FragmentViewUtils.equalsChar(charAt3, "3")) {
                                noCount++;
                                qualities.add(3);
                                continue;
                            }
                            quality = 3;
                            noCount++;
                        }
                        qualities.add(Integer.valueOf(quality));
                        continue;
                    }
                    // A '0' at index 7 counts once and falls through to the single add of 0 below.
                    deepCount++;
                } else {
                    // A tail slot other than index 7 adds two equal entries to qualities and 2 to
                    // its count.
                    if (!FragmentViewUtils.equalsChar(charAt3, "0")) {
                        if (FragmentViewUtils.equalsChar(charAt3, "1")) {
                            normalCount += 2;
                            qualities.add(1);
                            qualities.add(1);
                            continue;
                        }
                        if (FragmentViewUtils.equalsChar(charAt3, "2")) {
                            lightCount += 2;
                            qualities.add(2);
                            qualities.add(2);
                            continue;
                        }
                        if (FragmentViewUtils.equalsChar(charAt3, "3")) {
                            noCount += 2;
                        } else {
                            noCount += 2;
                        }
                        qualities.add(3);
                        qualities.add(3);
                        continue;
                    }
                    deepCount += 2;
                    qualities.add(0);
                }
                // Reached only for '0' slots: the second zero of a double-weighted slot, or the
                // only zero at index 7.
                qualities.add(0);
            }
        }
        // Qualities run in slot order: head, then middle, then tail.
        sleepDetailInfo.setQualitys(qualities);
        Logger.log(tag, noCount + ", " + lightCount + ", " + normalCount + ", " + deepCount);
        sleepDetailInfo.setSleepNo(noCount);
        sleepDetailInfo.setSleepLight(lightCount);
        sleepDetailInfo.setSleepNormal(normalCount);
        sleepDetailInfo.setSleepDeep(deepCount);
        return sleepDetailInfo;
    }

    /**
     * Always returns true. Only a root menu may call the window callback, and only when delegate.F
     * is true, the callback from delegate.l is non-null and delegate.Q is false.
     */
    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        Window.Callback callback;
        if (subMenu != subMenu.getRootMenu()) {
            return true;
        }
        // Needs an i0_2 target, like onCloseMenu.
        i0_2 delegate = (i0_2) this.target;
        if (!delegate.F || (callback = delegate.l.getCallback()) == null || delegate.Q) {
            return true;
        }
        callback.onMenuOpened(108, subMenu);
        return true;
    }

    /**
     * Releases the client acquired by the Context/Uri constructor; a null client, from a failed
     * acquire, is skipped.
     */
    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Needs a ContentProviderClient target. A null client returns null at once.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        Cursor cursor;
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // Selects rows with "query = ?" filled from selectionArgs, with no sort order and no
            // cancellation signal.
            cursor = contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException ex) {
            // A failed remote call is logged and turned into a null cursor, so callers see the
            // same result as for a missing provider.
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            cursor = null;
        }
        return cursor;
    }

    /**
     * Does nothing when permission is denied. The cast in each branch needs the matching target
     * type or throws ClassCastException.
     */
    @Override
    public final void onPermissionResult(boolean granted) {
        Object obj = this.target;
        switch (this.kind) {
            // Kind 6 expects a DialInfoActivity target and shows a two-option list dialog, titled
            // from resources, whose choices go to DialogChoiceListener with mode 1.
            case 6:
                if (granted) {
                    DialInfoActivity dialInfoActivity = (DialInfoActivity) obj;
                    String string = dialInfoActivity.getResources().getString(R.string.userinfo_headimg_type_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    DialogHelper.showListDialog(dialInfoActivity, string, new String[]{dialInfoActivity.getResources().getString(R.string.userinfo_headimg_type_1), dialInfoActivity.getResources().getString(R.string.userinfo_headimg_type_2)}, new DialogChoiceListener(dialInfoActivity, 1));
                    return;
                }
                return;
            // Every other kind expects a DeviceFragment target and starts CameraActivity only if
            // PermissionHelper reports a camera.
            default:
                if (granted) {
                    PermissionHelper.getInstance().getClass();
                    if (PermissionHelper.isCameraAvailable()) {
                        DeviceFragment deviceFragment = (DeviceFragment) obj;
                        Context context = deviceFragment.context;
                        deviceFragment.startActivity(new Intent(context, CameraActivity.class));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The left button needs no action.
     */
    @Override
    public final void onLeftClick() {
    }

    /**
     * Needs a HeartrateMonitorActivity target; unchecks the function switch and refreshes the text
     * colors.
     */
    @Override
    public final void onRightClick() {
        HeartrateMonitorActivity heartrateMonitorActivity = (HeartrateMonitorActivity) this.target;
        HeartrateMonitorBinding heartrateMonitorBinding = heartrateMonitorActivity.binding;
        // An unset binding throws through Kotlin's uninitialized-property check instead of
        // returning.
        if (heartrateMonitorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        heartrateMonitorBinding.heartRateMonitorSwitchbuttonFunction.setChecked(false);
        heartrateMonitorActivity.updateTextColors();
    }

    /**
     * Needs a HeartrateMonitorActivity target. Nothing is stored or sent unless
     * CommandPacketBuilder.ensureConnected returns true.
     */
    @Override
    public final void onOkClick() {
        CommandPacketBuilder.getInstance().getClass();
        HeartrateMonitorActivity heartrateMonitorActivity = (HeartrateMonitorActivity) this.target;
        if (CommandPacketBuilder.ensureConnected(heartrateMonitorActivity)) {
            HeartrateMonitorBinding heartrateMonitorBinding = heartrateMonitorActivity.binding;
            if (heartrateMonitorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The switch becomes 1 when checked and 0 when not, the first field of settingsValue
            // and of the packet.
            int checked = heartrateMonitorBinding.heartRateMonitorSwitchbuttonFunction.isChecked() ? 1 : 0;
            HeartrateMonitorBinding heartrateMonitorBinding2 = heartrateMonitorActivity.binding;
            if (heartrateMonitorBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String startText = heartrateMonitorBinding2.heartRateMonitorStart.getText().toString();
            int startLast = startText.length() - 1;
            boolean startFound = false;
            int startFirst = 0;
            // Trims characters up to and including space from both ends: the start index moves
            // first, then the end index. Example "  ab " gives first 2 and last 3, so "ab"; an
            // all-blank text leaves first past last, giving an empty string.
            while (startFirst <= startLast) {
                boolean isSpace = Intrinsics.compare(startText.charAt(!startFound ? startFirst : startLast), 32) <= 0;
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true;
                    } else {
                        startFirst++;
                    }
                } else if (!isSpace) {
                    break;
                } else {
                    startLast--;
                }
            }
            String start = FragmentViewUtils.substringRange(startLast, 1, startFirst, startText);
            HeartrateMonitorBinding heartrateMonitorBinding3 = heartrateMonitorActivity.binding;
            if (heartrateMonitorBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String endText = heartrateMonitorBinding3.heartRateMonitorStop.getText().toString();
            int endLast = endText.length() - 1;
            boolean endFound = false;
            int endFirst = 0;
            while (endFirst <= endLast) {
                boolean isSpace = Intrinsics.compare(endText.charAt(!endFound ? endFirst : endLast), 32) <= 0;
                if (!endFound) {
                    if (!isSpace) {
                        endFound = true;
                    } else {
                        endFirst++;
                    }
                } else if (!isSpace) {
                    break;
                } else {
                    endLast--;
                }
            }
            // Stored as switch-start-stop; for example a checked switch with start "  8 " and stop
            // "20" gives "1-8-20".
            heartrateMonitorActivity.settingsValue = checked + "-" + start + "-" + FragmentViewUtils.substringRange(endLast, 1, endFirst, endText);
            SyncManager syncManager = SyncManager.getInstance();
            CommandPacketBuilder packetBuilder = CommandPacketBuilder.getInstance();
            HeartrateMonitorBinding heartrateMonitorBinding4 = heartrateMonitorActivity.binding;
            if (heartrateMonitorBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The same two fields are read and trimmed again, so the packet uses the same values
            // as settingsValue.
            String startText2 = heartrateMonitorBinding4.heartRateMonitorStart.getText().toString();
            int startLast2 = startText2.length() - 1;
            boolean startFound2 = false;
            int startFirst2 = 0;
            while (startFirst2 <= startLast2) {
                boolean isSpace = Intrinsics.compare(startText2.charAt(!startFound2 ? startFirst2 : startLast2), 32) <= 0;
                if (!startFound2) {
                    if (!isSpace) {
                        startFound2 = true;
                    } else {
                        startFirst2++;
                    }
                } else if (!isSpace) {
                    break;
                } else {
                    startLast2--;
                }
            }
            String start2 = FragmentViewUtils.substringRange(startLast2, 1, startFirst2, startText2);
            HeartrateMonitorBinding heartrateMonitorBinding5 = heartrateMonitorActivity.binding;
            if (heartrateMonitorBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String endText2 = heartrateMonitorBinding5.heartRateMonitorStop.getText().toString();
            int endLast2 = endText2.length() - 1;
            boolean endFound2 = false;
            int endFirst2 = 0;
            while (endFirst2 <= endLast2) {
                boolean isSpace = Intrinsics.compare(endText2.charAt(!endFound2 ? endFirst2 : endLast2), 32) <= 0;
                if (!endFound2) {
                    if (!isSpace) {
                        endFound2 = true;
                    } else {
                        endFirst2++;
                    }
                } else if (!isSpace) {
                    break;
                } else {
                    endLast2--;
                }
            }
            // last + 1 is the exclusive end, so the trimmed text runs from endFirst to endLast.
            String end2 = endText2.subSequence(endFirst2, endLast2 + 1).toString();
            packetBuilder.getClass();
            // Builds the command from the switch value and the two trimmed texts and writes it
            // through SyncManager, then shows the prompt with the check image.
            syncManager.writeGattValue(CommandPacketBuilder.buildHeartrateMonitor(checked, start2, end2));
            AppHelper.showPrompt(heartrateMonitorActivity, "", R.drawable.check_update_img1, true);
        }
    }

    /**
     * Needs a WizardPageActivity target with a non-null heightText, else it throws; stores the new
     * wheel value as height before formatting it.
     */
    @Override
    public final void onScroll(RulerWheel rulerWheel, int newValue) {
        Intrinsics.checkNotNullParameter(rulerWheel, "wheel");
        WizardPageActivity wizardPageActivity = (WizardPageActivity) this.target;
        Logger.log(wizardPageActivity.TAG, FragmentViewUtils.concatStringInt("height_value -- newValue = ", newValue));
        wizardPageActivity.height = newValue;
        TextView textView = wizardPageActivity.heightText;
        Intrinsics.checkNotNull(textView);
        String text;
        // Unit 0 shows the plain number; any other unit splits it into twelfths, so 70 becomes
        // 5'10".
        if (wizardPageActivity.heightUnit == 0) {
            text = String.valueOf(wizardPageActivity.height);
        } else {
            int value = wizardPageActivity.height;
            text = (value / 12) + "'" + (value % 12) + "\"";
        }
        textView.setText(text);
    }

    /**
     * Only the wheel argument is checked for null; no other work is done.
     */
    @Override
    public final void onScrollFinished(RulerWheel rulerWheel) {
        Intrinsics.checkNotNullParameter(rulerWheel, "wheel");
    }

    @Override
    public final void onScrollStarted(RulerWheel rulerWheel) {
        Intrinsics.checkNotNullParameter(rulerWheel, "wheel");
    }

    /**
     * Pairs any kind with any target; the caller must make them match the methods that will be
     * called.
     */
    public DispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The unstable client can be null when no provider answers the Uri, which query and close
     * check for.
     */
    public DispatchHandler(Context context, Uri uri) {
        this.kind = 4;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * On SDK 25 and above the target is an IndoorClickListener built from both Uris and the clip
     * description, below that a p0_2 built from the same three values.
     */
    public DispatchHandler(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 10;
        this.target = Build.VERSION.SDK_INT >= 25 ? new IndoorClickListener(uri, clipDescription, uri2) : new p0_2(uri, clipDescription, uri2);
    }

    /**
     * The layout argument is not stored; only the holder becomes target.
     */
    public DispatchHandler(ConstraintLayout constraintLayout, MultiTypeHolder multiTypeHolder) {
        this.kind = 13;
        this.target = multiTypeHolder;
    }
}
