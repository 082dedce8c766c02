// Stands in for the two bugly Runnables merged into app.ble.TaskRunnable (ids 5 and 6): the
// members of ag and au they call are package-private in the served jar.
package com.tencent.bugly.proguard;

import java.util.List;

public final class BuglyTasks {
    public static void c(List list) {
        ag.c(list);
    }

    public static void a(au target) {
        au.a(target);
    }
}
