/*
 * Schedules work on an Android Handler: createWorker gives each caller a HandlerWorker on the same
 * handler and async flag, while scheduleDirect posts one task wrapped in a ScheduledRunnable that
 * the caller can dispose to pull it from the queue.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import com.tencent.bugly.proguard.c0_2;

import java.util.concurrent.TimeUnit;

import reactive.TaskScheduler;
import reactive.TaskWorker;
import timer.IntervalTimer;

public final class HandlerScheduler extends TaskScheduler {
    public final boolean async;
    public final Handler handler;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public final TaskWorker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    public final IntervalTimer scheduleDirect(c0_2 task, TimeUnit timeUnit) {
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        Handler handler = this.handler;
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, task);
        Message obtain = Message.obtain(handler, scheduledRunnable);
        if (this.async) {
            MessageUtil.setAsync(obtain);
        }
        // The delay is fixed at zero, so timeUnit only has to be non-null and the task runs when
        // the handler's thread reaches it.
        handler.sendMessageDelayed(obtain, timeUnit.toMillis(0));
        return scheduledRunnable;
    }
}
