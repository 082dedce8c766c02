// Stands in for an androidx.activity internal: a holder of a Runnable that is run at most once
// (ActionRunnable, type 1, runs it and clears it).
package androidx.activity;

public final class PendingRunnable {
    public Runnable mRunnable;
}
