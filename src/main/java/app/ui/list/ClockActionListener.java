/*
 * Acts as a click listener with two behaviours, chosen by which constructor built it. In mode 0 it
 * sits on a clock row's switch: it flips the first digit of the binary week string, writes the new
 * value into the ClockInfo, and tells the list activity which clock is being edited. If a
 * connection is confirmed, it then sends a clock packet through SyncManager. In mode 1 it reads an
 * hour wheel and a minute wheel, formats them as HH:MM, stores the text on the TimeWheelDialog,
 * passes it to the dialog's callback and closes the dialog.
 */
package app.ui.list;

import android.app.Dialog;
import android.view.View;

import androidx.emoji2.text.TimeWheelDialog;

import app.camera.SyncManager;
import picker.TextCallback;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.ClockListActivity;
import com.wellevo.bralazo.entitys.ClockInfo;
import com.wellevo.bralazo.views.wheel.WheelView;
import app.sync2.CommandPacketBuilder;
import app.util2.AppHelper;
import app.util.MathUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class ClockActionListener implements View.OnClickListener{
        public final int mode;
        public final Object owner;
        public final Object payload;
        public final Object data;
        public final int offset;
        /**
         * Holds the week string as of the last click; it starts equal to payload and is
         * overwritten on each toggle, so the next click flips from the new state and not from the
         * state the row was built with.
         */
        private String weekBinState;

    public ClockActionListener(ClockListAdapter adapter, String weekBinString, ClockInfo clockInfo, int position) {
        this.mode = 0;
        this.owner = adapter;
        this.payload = weekBinString;
        this.weekBinState = weekBinString;
        this.data = clockInfo;
        this.offset = position;
    }


    /**
     * Mode 1 keeps the dialog in owner, the hour wheel in payload and the minute wheel in data;
     * offset is zero, so the hour wheel's index is used unchanged.
     */
    public ClockActionListener(TimeWheelDialog timeDialog, WheelView wheelView, WheelView wheelView2) {
        this.mode = 1;
        this.owner = timeDialog;
        this.payload = wheelView;
        this.offset = 0;
        this.data = wheelView2;

    }


    @Override
    public final void onClick(View view) {
        // Mode 0 is the switch toggle; any other mode takes the wheel path under default.
        switch (mode) {
            case  0:
                {
                    String weekBin = weekBinState;
                    ClockInfo clockInfo = (ClockInfo) data;
                    // The first digit is the on/off flag; flip it and keep the day bits.
                    if (("" + weekBin.charAt(0)).equals("1")) {
                        String bin = "0";
                        for (int i = 1; i < weekBin.length(); i++) {
                            bin = MathUtils.newStringBuilder(bin).append(weekBin.charAt(i)).append("").toString();
                        }
                        // For example, "10000011" becomes "00000011", and parsing that in base 2
                        // stores 3 as the week value.
                        clockInfo.setWeek(Integer.valueOf(bin, 2));
                        weekBinState = bin;
                    } else if (("" + weekBin.charAt(0)).equals("0")) {
                        String bin = "1";
                        for (int i2 = 1; i2 < weekBin.length(); i2++) {
                            bin = MathUtils.newStringBuilder(bin).append(weekBin.charAt(i2)).append("").toString();
                        }
                        clockInfo.setWeek(Integer.valueOf(bin, 2));
                        weekBinState = bin;
                    }
                    // The adapter's context must be a ClockListActivity; the activity gets the row
                    // position and the changed clock before anything is sent.
                    ClockListActivity activity = (ClockListActivity) ((ClockListAdapter) owner).context;
                    activity.selectedIndex = offset;
                    activity.editingClock = clockInfo;
                    CommandPacketBuilder.getInstance();
                    // The packet is written and the prompt shown only when ensureConnected returns
                    // true; otherwise the change stays local to the ClockInfo and weekBinState.
                    if (CommandPacketBuilder.ensureConnected(activity)) {
                        SyncManager syncManager = SyncManager.getInstance();
                        CommandPacketBuilder.getInstance();
                        syncManager.writeGattValue(CommandPacketBuilder.buildClockPacket(clockInfo));
                        AppHelper.showPrompt(activity, "", R.drawable.check_update_img1, true);
                    }
                    return;
                }
            default:
                // The "00" pattern pads each part to two digits, so hour 7 and minute 5 give
                // "07:05".
                NumberFormat nf = new DecimalFormat("00");
                int hourIndex = ((WheelView) payload).getCurrentItem() + offset;
                int minuteIndex = ((WheelView) data).getCurrentItem();
                String str = nf.format(hourIndex) + ":" + nf.format(minuteIndex);
                TimeWheelDialog dialog = (TimeWheelDialog) owner;
                dialog.selectedTime = str;
                // When no callback is set, the time is still stored on the dialog and the dialog
                // is still dismissed.
                if (dialog.callback != null) {
                    TextCallback callback = (TextCallback) dialog.callback;
                    String result = (String) dialog.selectedTime;
                    callback.onTextResult(result);
                }
                ((Dialog) dialog.dialog).dismiss();
                return;
        }
    }
}
