/*
 * Handles picker text results and dialog selections for MenstrualCycleActivity, writing the chosen
 * values back into the activity's fields. It calls sendSettingCommand only when a value has
 * actually changed. onTextResult routes the text by selectType. onSelect toggles reminder-way
 * items, commits the module bits on -1, or resyncs on -2. All state lives in the activity; this
 * listener keeps only the reference to it.
 */
package app.bralazo.listeners;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevo.bralazo.activitys.MenstrualCycleActivity;
import com.wellevo.bralazo.entitys.MultiSelectInfo;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import dialog.SelectionListener;
import kotlin.text.CharsKt;
import log.Logger;
import picker.TextCallback;
import strings.StringUtil;

public final class MenstrualCycleListener implements SelectionListener, TextCallback {
    public final MenstrualCycleActivity activity;

    public MenstrualCycleListener(MenstrualCycleActivity menstrualCycleActivity) {
        this.activity = menstrualCycleActivity;
    }

    @Override // picker.TextCallback
    public void onTextResult(String str) {
        MenstrualCycleActivity menstrualCycleActivity = this.activity;
        Intrinsics.checkNotNullParameter(menstrualCycleActivity, "this$0");
        // selectType picks the field: 1 cycle days, 2 period days, 3 start date, 5 remind time.
        // Other types are ignored, and an unchanged value returns without updateSettings.
        int i2 = menstrualCycleActivity.selectType;
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 5 || TextUtils.equals(menstrualCycleActivity.remindTime, str)) {
                        return;
                    }
                    menstrualCycleActivity.remindTime = str;
                } else if (TextUtils.equals(menstrualCycleActivity.startDate, str)) {
                    return;
                } else {
                    menstrualCycleActivity.startDate = str;
                }
            } else {
                // Cycle and period days parse the picker text as an int; non-numeric text throws
                // NumberFormatException.
                Intrinsics.checkNotNull(str);
                int parseInt = Integer.parseInt(str);
                if (parseInt == menstrualCycleActivity.periodDays) {
                    return;
                }
                menstrualCycleActivity.periodDays = parseInt;
            }
        } else {
            Intrinsics.checkNotNull(str);
            int parseInt2 = Integer.parseInt(str);
            if (parseInt2 == menstrualCycleActivity.cycleDays) {
                return;
            }
            menstrualCycleActivity.cycleDays = parseInt2;
        }
        // Reached only after one field has changed, so picking the same value again sends no
        // command.
        menstrualCycleActivity.sendSettingCommand();
    }

    @Override // dialog.SelectionListener
    public void onSelect(int i) {
        MenstrualCycleActivity menstrualCycleActivity = this.activity;
        Intrinsics.checkNotNullParameter(menstrualCycleActivity, "this$0");
        if (i != -2) {
            if (i != -1) {
                BaseQuickAdapter baseQuickAdapter = menstrualCycleActivity.remindWayAdapter;
                Intrinsics.checkNotNull(baseQuickAdapter);
                Object item = baseQuickAdapter.getItem(i);
                Intrinsics.checkNotNull(item);
                MultiSelectInfo multiSelectInfo = (MultiSelectInfo) item;
                BaseQuickAdapter baseQuickAdapter2 = menstrualCycleActivity.remindWayAdapter;
                Intrinsics.checkNotNull(baseQuickAdapter2);
                Object item2 = baseQuickAdapter2.getItem(i);
                Intrinsics.checkNotNull(item2);
                // Both lookups return the same position, so the item's selected flag is flipped.
                // The whole list is then redrawn, and nothing is sent until -1 arrives.
                multiSelectInfo.setSelect(!((MultiSelectInfo) item2).isSelect());
                RecyclerView.Adapter adapter = menstrualCycleActivity.remindWayAdapter;
                Intrinsics.checkNotNull(adapter);
                adapter.notifyDataSetChanged();
                return;
            }
            // Each module adds one character in list order: "1" if selected, "0" if not.
            StringBuilder sb = new StringBuilder("");
            ArrayList arrayList = menstrualCycleActivity.moduleList;
            Intrinsics.checkNotNull(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append(((MultiSelectInfo) it.next()).isSelect() ? "1" : "0");
            }
            // pad the bit string to 8 digits
            int i3 = 0;
            while (true) {
                ArrayList arrayList2 = menstrualCycleActivity.moduleList;
                Intrinsics.checkNotNull(arrayList2);
                // With more than eight modules, 8 minus the size is negative, so no padding is
                // added.
                if (i3 >= 8 - arrayList2.size()) {
                    break;
                }
                sb.append("0");
                i3++;
            }
            String concat = "valueStr = " + ((Object) sb);
            Logger.info(menstrualCycleActivity.TAG, concat, new Object[0]);
            // If the bits equal the stored remindModuleBits, nothing is stored or sent.
            if (TextUtils.equals(menstrualCycleActivity.remindModuleBits, sb.toString())) {
                return;
            }
            String value = sb.toString();
            Intrinsics.checkNotNullExpressionValue(value, "toString(...)");
            // trim characters up to ' ' from both ends
            int end = value.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean blank = Intrinsics.compare(value.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!blank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!blank) {
                        break;
                    }
                    end--;
                }
            }
            String trimmed = StringUtil.substringOf(end, 1, start, value);
            menstrualCycleActivity.remindModuleBits = trimmed;
            Intrinsics.checkNotNull(trimmed);
            CharsKt.checkRadix(2);
            // The bit string is read in base 2. For example, three modules with the first and
            // third selected give "101", padded to "10100000", which is 160. A string longer than
            // 31 bits would exceed the int range and throw.
            menstrualCycleActivity.remindModule = Integer.parseInt(trimmed, 2);
            menstrualCycleActivity.sendSettingCommand();
            return;
        }
        menstrualCycleActivity.updateRemindModuleSelection();
    }
}
