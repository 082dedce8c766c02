/*
 * Pairs a SyncManager with a float value in two final fields, with no behavior.
 */
package app.camera;

public final class TimedValue {
    public final SyncManager owner;
    public final float value;

    public TimedValue(SyncManager owner, float value) {
        this.owner = owner;
        this.value = value;
    }
}
