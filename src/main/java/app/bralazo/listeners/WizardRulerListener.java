/*
 * Wheel listener for WizardPageActivity with two modes. Mode 0 treats the value as the year: it
 * shows it, trims and parses the current month and day texts, and rebuilds birthday and age. Any
 * other mode multiplies the value by 100, stores it in stepTarget and shows it. In both modes,
 * scroll start and finish do nothing beyond the wheel null check.
 */
package app.bralazo.listeners;

import android.widget.TextView;

import com.wellevo.bralazo.activitys.WizardPageActivity;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import log.Logger;
import app.ble.FragmentViewUtils;
import wheel.RulerWheelListener;

public final class WizardRulerListener implements RulerWheelListener {
    public final int mode;
    public final WizardPageActivity activity;

    public WizardRulerListener(WizardPageActivity wizardPageActivity, int i) {
        this.mode = i;
        this.activity = wizardPageActivity;
    }

    @Override // wheel.RulerWheelListener
    public final void onScroll(RulerWheel wheel, int i) {
        // mode is fixed at construction and not checked, so any nonzero value acts as the
        // step-target wheel.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(wheel, "wheel");
                WizardPageActivity wizardPageActivity = this.activity;
                TextView textView = wizardPageActivity.yearText;
                Intrinsics.checkNotNull(textView);
                // The new year is shown first; the birthday then combines it with whatever month
                // and day the other views currently hold.
                textView.setText(String.valueOf(i));
                TextView textView2 = wizardPageActivity.monthText;
                Intrinsics.checkNotNull(textView2);
                String monthStr = textView2.getText().toString();
                // trim characters up to ' ' from both ends
                int end = monthStr.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean blank = Intrinsics.compare(monthStr.charAt(!startFound ? start : end), 32) <= 0;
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
                // The month view must already hold an integer; empty or non-numeric text throws
                // NumberFormatException on the first year scroll.
                int parseInt = Integer.parseInt(monthStr.subSequence(start, end + 1).toString());
                TextView textView3 = wizardPageActivity.dayText;
                Intrinsics.checkNotNull(textView3);
                String dayStr = textView3.getText().toString();
                // The day text is trimmed the same way before parsing.
                int end2 = dayStr.length() - 1;
                int start2 = 0;
                boolean startFound2 = false;
                while (start2 <= end2) {
                    boolean blank2 = Intrinsics.compare(dayStr.charAt(!startFound2 ? start2 : end2), 32) <= 0;
                    if (!startFound2) {
                        if (!blank2) {
                            startFound2 = true;
                        } else {
                            start2++;
                        }
                    } else {
                        if (!blank2) {
                            break;
                        }
                        end2--;
                    }
                }
                int parseInt2 = Integer.parseInt(dayStr.subSequence(start2, end2 + 1).toString());
                // The year goes in unformatted while month and day pass through formatTwoDigits.
                // For example, 1990, 3 and 7 give "1990-" + formatTwoDigits(3) + "-" +
                // formatTwoDigits(7).
                wizardPageActivity.birthday = i + "-" + ViewUtils.formatTwoDigits(parseInt) + "-" + ViewUtils.formatTwoDigits(parseInt2);
                wizardPageActivity.age = ViewUtils.calculateAge(wizardPageActivity.birthday);
                return;
            default:
                Intrinsics.checkNotNullParameter(wheel, "wheel");
                WizardPageActivity wizardPageActivity2 = this.activity;
                Logger.info(wizardPageActivity2.TAG, FragmentViewUtils.concatStringInt("steptarget_value -- newValue = ", i));
                // Each wheel step is 100 steps, so a wheel value of 85 gives a stepTarget of 8500,
                // shown as "8500".
                wizardPageActivity2.stepTarget = i * 100;
                TextView textView4 = wizardPageActivity2.stepTargetText;
                Intrinsics.checkNotNull(textView4);
                textView4.setText(String.valueOf(wizardPageActivity2.stepTarget));
                return;
        }
    }

    @Override // wheel.RulerWheelListener
    public final void onScrollFinished(RulerWheel wheel) {
        // Both branches are identical; mode changes nothing for the start and finish callbacks.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(wheel, "wheel");
                return;
            default:
                Intrinsics.checkNotNullParameter(wheel, "wheel");
                return;
        }
    }

    @Override // wheel.RulerWheelListener
    public final void onScrollStarted(RulerWheel wheel) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(wheel, "wheel");
                return;
            default:
                Intrinsics.checkNotNullParameter(wheel, "wheel");
                return;
        }
    }
}
