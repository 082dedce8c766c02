package androidx.emoji2.text;

import app.camera.SyncManager;
import app.notify.NotificationHelper;

/**
 * A Runnable whose work the id given to the constructor chooses. 4: posted by MControlService once
 * the main screen is up (AppInitEvent); it shows the status notification again, now that it may
 * carry its content intent.
 */
public final class StatusNotificationTask implements Runnable {
    public final int a;

    public StatusNotificationTask(int id) {
        this.a = id;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 4:
                SyncManager syncManager = SyncManager.getInstance();
                // BleConnector state 2 is connected.
                NotificationHelper.getInstance().showNotification(syncManager.deviceName
                        + (syncManager.getBleState() == 2 ? syncManager.connectedText : syncManager.disconnectedText));
                return;
        }
    }
}
