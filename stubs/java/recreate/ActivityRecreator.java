// Stands in for androidx.core.app.ActivityRecreator, which is not public (ActionRunnable, type 15,
// recreates an activity with it below API 28). The platform internals it reaches by reflection are
// not looked up here, so an activity's token and record are never known and ActionRunnable falls
// back to Activity.recreate().
package recreate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method relaunchMethod;
    public static Field relaunchField;
    public static Field launchField;
    public static final Map<Activity, Object> activityTokens = new WeakHashMap<>();
    public static final Map<Activity, Object> activityRecords = new WeakHashMap<>();
}
