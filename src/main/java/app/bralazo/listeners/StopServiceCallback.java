/*
 * ViewUtils callback that ignores the Boolean it receives and calls SyncManager.start() on every
 * result.
 */
package app.bralazo.listeners;

import app.format.ViewUtils;
import app.sync2.SyncManager;

public final class StopServiceCallback extends ViewUtils {
    @Override // app.format.ViewUtils
    public final void onResult(Boolean bool) {
        SyncManager.getInstance().start();
    }

    public StopServiceCallback() {
        super(0);
    }
}
