/*
 * Permission callback for RemindActivity whose behavior depends on flag. With flag set and
 * permission granted, it checks the device connection and, only when connected, starts phone-state
 * listening and saves the reminder state. With flag clear, it calls checkNotificationAccess(false)
 * whatever the permission result.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.activitys.RemindActivity;

import owner.CallbackOwner;
import permission.PermissionCallback;
import app.camera.SyncManager;
import app.sync2.CommandPacketBuilder;

public final class RemindDialogListener implements PermissionCallback {
    public final boolean flag;
    public final Object target;

    public RemindDialogListener() {
        this(null, false);
    }

    @Override // permission.PermissionCallback
    public void onPermissionResult(boolean z) {
        boolean z2 = this.flag;
        // target must be a RemindActivity; a CallbackOwner of another type passed to the second
        // constructor fails here with ClassCastException.
        RemindActivity remindActivity = (RemindActivity) this.target;
        if (z && z2) {
            CommandPacketBuilder.getInstance();
            // The reminder state is saved only when ensureConnected returns true.
            if (CommandPacketBuilder.ensureConnected(remindActivity)) {
                SyncManager.getInstance().listenPhoneState(true);
                remindActivity.saveRemindState();
            }
        }
        if (z2) {
            return;
        }
        remindActivity.checkNotificationAccess(false);
    }

    public RemindDialogListener(CallbackOwner callbackOwner, boolean z) {
        this.flag = z;
        this.target = callbackOwner;
    }

    public RemindDialogListener(boolean z, RemindActivity remindActivity) {
        this.flag = z;
        this.target = remindActivity;
    }
}
