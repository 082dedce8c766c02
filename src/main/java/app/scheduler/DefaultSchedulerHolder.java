/*
 * Fixes the default TaskScheduler once, during class initialization, from
 * DefaultSchedulerCallable.
 */
package app.scheduler;

import errors.ExceptionUtil;
import reactive.TaskScheduler;

public abstract class DefaultSchedulerHolder {
    public static final TaskScheduler defaultScheduler;

    static {
        TaskScheduler scheduler;
        try {
            scheduler = (TaskScheduler) new DefaultSchedulerCallable().call();
            // A null result and any other failure are thrown through ExceptionUtil.wrap, so class
            // initialization fails rather than leaving the field null.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            throw ExceptionUtil.wrap(th);
        }
        defaultScheduler = scheduler;
    }
}
