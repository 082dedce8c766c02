/*
 * Wraps a single SyncManager action, fixed at construction by an integer, as a Runnable so it can
 * be posted to a handler or executor. Codes 0–3 start the total-sport, detailed-sport, heart-rate
 * and blood-oxygen syncs, 4 releases the manager, and any other value ends the sync and posts
 * event 10008.
 */
package app.camera;

import org.greenrobot.eventbus.EventBus;
import com.wellevo.bralazo.event.SppDataEvent;

public final class SyncTask implements Runnable {
    public final int action;
    public final SyncManager manager;

    public SyncTask(SyncManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.manager.syncSumSport();
                return;
            case 1:
                this.manager.syncDetailSport();
                return;
            case 2:
                this.manager.syncDetailHeartrate();
                return;
            case 3:
                this.manager.syncDetailBloodOxygen();
                return;
            case 4:
                this.manager.release();
                return;
            default:
                // The reset goes to the SyncManager singleton, not to this.manager; event 10008 is
                // posted whether or not a refresh was running.
                if (this.manager.isRefreshing) {
                    SyncManager.getInstance().resetSyncState();
                }
                EventBus.getDefault().post(new SppDataEvent(10008));
                return;
        }
    }
}
