// Stands in for androidx.lifecycle.ProcessLifecycleOwner, whose counters are not public
// (ActionRunnable, type 4, sends its delayed ON_PAUSE and ON_STOP).
package androidx.lifecycle;

public final class LifecycleCounter {
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public LifecycleRegistry registry;
}
