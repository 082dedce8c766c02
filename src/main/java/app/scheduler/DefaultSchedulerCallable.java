/*
 * Callable that hands back the main-thread scheduler from AndroidSchedulers;
 * DefaultSchedulerHolder calls it once.
 */
package app.scheduler;

import java.util.concurrent.Callable;

public final class DefaultSchedulerCallable implements Callable {
    @Override
    public final Object call() {
        return AndroidSchedulers.mainThreadScheduler;
    }
}
