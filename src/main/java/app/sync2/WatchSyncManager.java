/*
 * Holds the shared state and the eight step runnables of the watch sync sequence in one lazily
 * created instance. The step tasks read handler, userInfo, bindPending and retryCount from it and
 * post themselves on handler, which must be set before any step runs. cancelTasks stops every
 * step; stopBinding ends a bind with event 1005.
 */
package app.sync2;

import android.os.Handler;

import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.event.SppDataEvent;

import app.camera.ActivityPresenter;
import org.greenrobot.eventbus.EventBus;

public final class WatchSyncManager {
    public final String tag = WatchSyncManager.class.getSimpleName();
    /**
     * bindPending chooses between posting event 1006 and reconnecting when the timeout or retry
     * step fails; in this class, only stopBinding sets finished.
     */
    public boolean bindPending;
    public int retryCount;
    public boolean finished;
    public static volatile WatchSyncManager instance;

    /**
     * Not set in this class; cancelTasks skips a null handler, but stopBinding and the step tasks
     * need it.
     */
    public Handler handler;
    public UserInfo userInfo;
    public final ActivityPresenter checkTask;
    public final SyncStepTask timeoutTask;
    public final SyncStepTask keepAliveTask;
    public final SyncStepTask retryTask;
    public final SyncStepTask userInfoTask;
    public final SyncStepTask idTask;
    public final SyncStepTask tensTask;
    public final SyncStepTask unitTask;
    public final SyncStepTask ackTask;

    public WatchSyncManager() {
        checkTask = new ActivityPresenter(11,this);
        timeoutTask = new SyncStepTask(this, 0);
        keepAliveTask = new SyncStepTask(this, 1);
        retryTask = new SyncStepTask(this, 2);
        userInfoTask = new SyncStepTask(this,3);
        idTask = new SyncStepTask(this,4);
        tensTask = new SyncStepTask(this,5);
        unitTask = new SyncStepTask(this,6);
        ackTask = new SyncStepTask(this,7);
    }

    public static WatchSyncManager getInstance() {
        if (instance == null) {
            synchronized (WatchSyncManager.class) {
                if (instance == null) {
                    instance = new WatchSyncManager();
                }
            }
        }

        return instance;
    }

    /**
     * Removes the eight SyncStepTask callbacks but not checkTask.
     */
    public void cancelTasks() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(keepAliveTask);
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(userInfoTask);
        handler.removeCallbacks(idTask);
        handler.removeCallbacks(tensTask);
        handler.removeCallbacks(unitTask);
        handler.removeCallbacks(ackTask);
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Ends a bind: stops only the timeout, posts event 1005, drops WatchDataHandler's callback and
     * marks the manager finished, leaving other scheduled steps in place.
     */
    public static void stopBinding(WatchSyncManager manager) {
        manager.handler.removeCallbacks(manager.timeoutTask);
        EventBus.getDefault().post(new SppDataEvent(1005));
        WatchDataHandler.getInstance().watchCallback = null;
        manager.bindPending = false;
        manager.finished = true;
    }
}
