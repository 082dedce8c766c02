// Stands in for ViewCompat's map of view animators (private in the served androidx.core), which
// app.ble.TaskRunnable id 4 reads before it posts on the animation frame.
package view;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static WeakHashMap viewMap;
}
