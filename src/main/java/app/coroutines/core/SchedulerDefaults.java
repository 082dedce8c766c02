/*
 * Holds two scheduling references, read once at class load from static fields of d_2 and c_2.
 */
package app.coroutines.core;

public abstract class SchedulerDefaults {

    public static final kotlinx.coroutines.scheduling.d_2 defaultDispatcher = kotlinx.coroutines.scheduling.d_2.d;
    public static final kotlinx.coroutines.scheduling.c_2 dispatcher;

    static {
        final int cores = k5.b0_2.c;
        dispatcher = kotlinx.coroutines.scheduling.c_2.c;
    }
}
