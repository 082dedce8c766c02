/*
 * Posts runnables to one Handler, each wrapped in a ScheduledRunnable and tagged with this worker
 * as the message token, so dispose removes all of them still queued in one call. The volatile
 * disposed flag is checked before and after posting to cover a dispose that races with schedule.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import noop.NoOpTimer;
import reactive.TaskWorker;
import timer.IntervalTimer;

public final class HandlerWorker extends TaskWorker {
    public final boolean async;
    public final Handler handler;
    public volatile boolean disposed;

    public HandlerWorker(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public final IntervalTimer schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        }
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        if (this.disposed) {
            // Once disposed, nothing is posted and the shared no-op timer comes back.
            return NoOpTimer.INSTANCE;
        }
        Handler handler = this.handler;
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
        Message obtain = Message.obtain(handler, scheduledRunnable);
        // tag the message so dispose() can remove it
        obtain.obj = this;
        if (this.async) {
            MessageUtil.setAsync(obtain);
        }
        // delay goes through timeUnit, e.g. 2 SECONDS becomes 2000 ms.
        this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(delay));
        if (!this.disposed) {
            return scheduledRunnable;
        }
        // dispose may have run after posting and missed this message, so it is removed here by its
        // callback.
        this.handler.removeCallbacks(scheduledRunnable);
        return NoOpTimer.INSTANCE;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
