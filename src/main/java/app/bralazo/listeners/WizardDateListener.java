/*
 * Serves WizardPageActivity both as the month wheel listener and as the camera permission
 * callback. onScroll turns the wheel value into a month, shows it, rebuilds birthday from the
 * trimmed year and day texts, and recomputes age. onPermissionResult opens the camera only when
 * permission is granted and PermissionHelper reports a camera available. The scroll start and
 * finish callbacks only check the wheel argument.
 */
package app.bralazo.listeners;

import android.widget.TextView;

import com.wellevo.bralazo.activitys.WizardPageActivity;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import kotlin.jvm.internal.Intrinsics;
import app.format.ViewUtils;
import helper.PhotoHelper;
import permission.PermissionCallback;
import permission.PermissionHelper;
import app.ble.FragmentViewUtils;
import wheel.RulerWheelListener;

public final class WizardDateListener implements RulerWheelListener, PermissionCallback {
    public final WizardPageActivity activity;

    public WizardDateListener(WizardPageActivity wizardPageActivity) {
        this.activity = wizardPageActivity;
    }

    @Override // permission.PermissionCallback
    public void onPermissionResult(boolean z) {
        if (z) {
            PermissionHelper.getInstance();
            if (PermissionHelper.isCameraAvailable()) {
                PhotoHelper.openCamera(this.activity);
            }
        }
    }

    @Override // wheel.RulerWheelListener
    public void onScroll(RulerWheel wheel, int i) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
        // Integer division by ten truncates, so wheel values 30 to 39 all give month 3.
        int i2 = i / 10;
        WizardPageActivity wizardPageActivity = this.activity;
        TextView textView = wizardPageActivity.monthText;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(i2));
        TextView textView2 = wizardPageActivity.dayText;
        Intrinsics.checkNotNull(textView2);
        String dayStr = textView2.getText().toString();
        // trim characters up to ' ' from both ends
        int end = dayStr.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean blank = Intrinsics.compare(dayStr.charAt(!startFound ? start : end), 32) <= 0;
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
        // The trimmed day text must be an integer; empty or non-numeric text throws
        // NumberFormatException.
        int parseInt = Integer.parseInt(dayStr.subSequence(start, end + 1).toString());
        TextView textView3 = wizardPageActivity.yearText;
        Intrinsics.checkNotNull(textView3);
        String yearStr = textView3.getText().toString();
        // The year text is trimmed the same way, and the bounds found are passed to
        // substringRange.
        int end2 = yearStr.length() - 1;
        int start2 = 0;
        boolean startFound2 = false;
        while (start2 <= end2) {
            boolean blank2 = Intrinsics.compare(yearStr.charAt(!startFound2 ? start2 : end2), 32) <= 0;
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
        // Parts are joined as year-month-day. For example, year text "1990", month 3 and day 7
        // give "1990-" + formatTwoDigits(3) + "-" + formatTwoDigits(7).
        wizardPageActivity.birthday = FragmentViewUtils.substringRange(end2, 1, start2, yearStr) + "-" + ViewUtils.formatTwoDigits(i2) + "-" + ViewUtils.formatTwoDigits(parseInt);
        // age is recomputed from the new birthday on every scroll, so it follows the latest value.
        wizardPageActivity.age = ViewUtils.calculateAge(wizardPageActivity.birthday);
    }

    @Override // wheel.RulerWheelListener
    public void onScrollFinished(RulerWheel wheel) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
    }

    @Override // wheel.RulerWheelListener
    public void onScrollStarted(RulerWheel wheel) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
    }
}
