// Stands in for androidx.core's AutoScrollHelper.ClampedScroller (not public in the served jar),
// as app.ble.TaskRunnable id 4 reads it: e start time, f time of the last delta, g stop time (-1
// while running), h stop value, b ramp-up and i ramp-down durations in ms, d target velocity.
package androidx.core.widget;

public final class a_2 {
    public int b;
    public float d;
    public long e;
    public long f;
    public long g;
    public float h;
    public int i;

    /** The ramp value at time now: up to 0.5 while running, then from 1 - h to 1 after the stop. */
    public final float a(long now) {
        if (now < e) {
            return 0f;
        }
        if (g < 0 || now < g) {
            return 0.5f * Math.max(0f, Math.min(1f, (now - e) / (float) b));
        }
        return (1 - h) + h * Math.max(0f, Math.min(1f, (now - g) / (float) i));
    }
}
