/*
 * Runs one of two deferred actions for a DeviceFragment, chosen by type. Type 0 handles a
 * reconnect timeout: it dismisses the prompt dialog, clears the fragment's pending command and
 * addresses, and has SyncManager stop scanning and forget its device. Any other type shows a
 * confirm dialog that asks the user to turn on location.
 */
package app.fragments;

import app.camera.ActivityPresenter;
import app.camera.SyncManager;
import app.util2.AppHelper;
import com.wellevo.bralazo.R;
import dialog.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import log.Logger;

public final class DeviceActionTask implements Runnable {
    public final int type;
    public final DeviceFragment owner;

    @Override
    public final void run() {
        // Only 0 has its own case, so every other value, such as 1 or 7, shows the location
        // dialog.
        switch (this.type) {
            case 0:
                // Reconnection timed out: forget the device
                DeviceFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppHelper.dismissPromptDialog();
                Logger.e(fragment.logTag, "重连超时，清除设备", new Object[0]);
                // Empty strings, not null, mark that no command or address is pending.
                fragment.pendingCmd = "";
                fragment.targetAddress = "";
                fragment.pendingAddress = "";
                // Scanning is switched off first, then the stored device is cleared.
                SyncManager.getInstance().setBleScanning(false);
                SyncManager.getInstance().clearDevice();
                return;
            default:
                // Ask the user to enable location
                DeviceFragment deviceFragment = this.owner;
                Intrinsics.checkNotNullParameter(deviceFragment, "this$0");
                String[] buttons = new String[]{deviceFragment.getResources().getString(R.string.dialog_confirm), deviceFragment.getResources().getString(R.string.dialog_cancel)};
                // The buttons are passed as confirm then cancel, and the answer goes to an
                // ActivityPresenter made with 15 and the fragment.
                DialogHelper.showConfirmDialog(deviceFragment.getActivity(), deviceFragment.getResources().getString(R.string.dialog_pointMessage), deviceFragment.getResources().getString(R.string.device_dialog_location), buttons, new ActivityPresenter(15, (Object) deviceFragment));
                return;
        }
    }

    /**
     * The owner is stored as given; run checks it and throws if it is null.
     */
    public DeviceActionTask(DeviceFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
