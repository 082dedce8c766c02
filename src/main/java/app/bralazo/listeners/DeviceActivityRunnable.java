/*
 * Posted actions for DeviceActivity, chosen by the mode fixed at construction. Modes 0 and 1
 * handle connection timeouts: both dismiss the prompt dialog and log an error, but only mode 0,
 * the first-connection case, also clears the stored device. Any other mode shows a confirm dialog
 * about location with confirm and cancel buttons, and a TaggedCallback with code 7 receives the
 * answer. The activity's scanTimeoutTask, which DeviceItemClickListener reschedules, is of this
 * type.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DeviceActivity;

import app.bridge.TaggedCallback;
import log.Logger;
import app.util2.AppHelper;
import dialog.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceActivityRunnable implements Runnable {
    public final int mode;
    public final DeviceActivity activity;

    public DeviceActivityRunnable(DeviceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                DeviceActivity target = this.activity;
                Intrinsics.checkNotNullParameter(target, "this$0");
                AppHelper.dismissPromptDialog();
                Object[] errorArgs = new Object[0];
                Logger.error(target.tag, "首连超时，清除设备", errorArgs);
                target.clearDevice();
                return;
            }
            case 1: {
                // Reconnection timeout: unlike mode 0, this keeps the stored device.
                DeviceActivity before = this.activity;
                Intrinsics.checkNotNullParameter(before, "this$0");
                AppHelper.dismissPromptDialog();
                Object[] errorArgs = new Object[0];
                Logger.error(before.tag, "重连超时，清除设备", errorArgs);
                return;
            }
            default: {
                DeviceActivity after = this.activity;
                Intrinsics.checkNotNullParameter(after, "this$0");
                String[] requestPermission = {after.getResources().getString(R.string.dialog_confirm), after.getResources().getString(R.string.dialog_cancel)};
                DialogHelper.showConfirmDialog(after, after.getResources().getString(R.string.dialog_pointMessage), after.getResources().getString(R.string.device_dialog_location), requestPermission, new TaggedCallback(7, after));
                return;
            }
        }
    }
}
