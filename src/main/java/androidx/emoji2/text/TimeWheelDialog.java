package androidx.emoji2.text;

import android.app.Dialog;

import picker.TextCallback;

/**
 * The app's time-wheel dialog: its OK button (ClockActionListener mode 1) writes the chosen
 * "HH:mm" into selectedTime, hands it to callback and dismisses dialog.
 */
public final class TimeWheelDialog {
    public final Object dialog;
    public final Object callback;
    public Object selectedTime;

    public TimeWheelDialog(Dialog dialog, TextCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
