/*
 * Wraps an action as a disposable scheduled task in one of two modes set by the constructor: kind
 * 0 runs a Runnable posted to a Handler, kind 1 runs a TaskRunnable on behalf of a TaskWorker.
 * Disposing kind 0 takes this out of the handler's queue; disposing kind 1 disposes the whole
 * worker. Action errors go to ViewUtils.onError.
 */
package app.scheduler;

import android.os.Handler;

import app.format.ViewUtils;
import reactive.TaskWorker;
import task.TaskRunnable;
import timer.IntervalTimer;

public final class ScheduledRunnable implements Runnable, IntervalTimer {
    public final Runnable action;
    // a Handler for kind 0, a TaskWorker for kind 1
    public final Object target;
    public final int kind;
    /**
     * Volatile so a dispose on another thread is seen by run.
     */
    public volatile boolean disposed;

    public ScheduledRunnable(Handler handler, Runnable runnable) {
        this.kind = 0;
        this.target = handler;
        this.action = runnable;
    }

    @Override
    public final void dispose() {
        switch(this.kind) {
        case 0:
        default:
            ((Handler)this.target).removeCallbacks(this);
            this.disposed = true;
            break;
        case 1:
            this.disposed = true;
            ((TaskWorker)this.target).dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        switch(this.kind) {
        case 0:
        default:
            return this.disposed;
        case 1:
            return this.disposed;
        }
    }

    @Override
    public final void run() {
        switch(this.kind) {
        case 0:
            // Kind 0 does not check disposed; it relies on removeCallbacks. Errors are reported
            // and swallowed so the handler's thread carries on.
            try {
                this.action.run();
            } catch(Throwable error) {
                ViewUtils.onError(error);
            }
            return;
        case 1:
            if(this.disposed) {
                return;
            }
            try {
                this.action.run();
            }
            catch(Throwable error) {
                // Kind 1 disposes itself and its worker before reporting, then rethrows.
                this.dispose();
                ViewUtils.onError(error);
                throw error;
            }
            return;
        default:
            break;
        }
    }

    public ScheduledRunnable(TaskRunnable action, TaskWorker worker) {
        this.kind = 1;
        this.action = action;
        this.target = worker;
    }
}
