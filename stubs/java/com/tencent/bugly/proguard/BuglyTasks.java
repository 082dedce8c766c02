// Stands in for the two bugly Runnables merged into app.ble.TaskRunnable (ids 5 and 6): the
// members of ag and au they call are package-private (au's synthetic) in the served jar.
package com.tencent.bugly.proguard;

import java.lang.reflect.Method;
import java.util.List;

public final class BuglyTasks {
    public static void c(List list) {
        ag.c(list);
    }

    public static void a(au target) {
        try {
            Method method = au.class.getDeclaredMethod("a", au.class);
            method.setAccessible(true);
            method.invoke(null, target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
