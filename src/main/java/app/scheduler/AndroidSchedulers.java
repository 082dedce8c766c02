package app.scheduler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import reactive.TaskScheduler;

/**
 * Holds the one scheduler that posts work to a Handler on the main looper.
 */
public abstract class AndroidSchedulers {
    public static final HandlerScheduler mainThreadScheduler;

    static {
        Looper mainLooper = Looper.getMainLooper();
        // Stays true unless the probe below finds setAsynchronous missing; from API 22 on it is
        // assumed present.
        boolean z = true;
        // on older platforms check whether asynchronous messages can be used at all
        if (Build.VERSION.SDK_INT < 22) {
            Message obtain = Message.obtain();
            try {
                MessageUtil.setAsync(obtain);
            } catch (NoSuchMethodError unused) {
                z = false;
            }
            // The probe message was never sent, so it goes straight back to the pool.
            obtain.recycle();
        }
        mainThreadScheduler = new HandlerScheduler(new Handler(mainLooper), z);
        // reading the holder makes sure the default scheduler is set up; it reads the field above
        TaskScheduler defaultScheduler = DefaultSchedulerHolder.defaultScheduler;
    }
}
