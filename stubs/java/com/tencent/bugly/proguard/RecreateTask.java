// Stands in for the two Runnables androidx.core.app.ActivityRecreator posts around a recreate
// (ActionRunnable, type 15): 11 hands the activity's token to the callbacks, 12 unregisters them.
package com.tencent.bugly.proguard;

import android.app.Application;

import recreate.RecreateCallbacks;

public final class RecreateTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public RecreateTask(RecreateCallbacks callbacks, Object token, int type, boolean unused) {
        this.type = type;
        this.first = callbacks;
        this.second = token;
    }

    public RecreateTask(Application application, RecreateCallbacks callbacks, int type, boolean unused) {
        this.type = type;
        this.first = application;
        this.second = callbacks;
    }

    @Override
    public void run() {
        if (type == 11) {
            ((RecreateCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
