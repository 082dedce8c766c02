package app.debug;

import android.util.Log;

/**
 * Debug messages to logcat, printed only while debugMode is set (MyApplication sets it).
 */
public final class DebugLog {
    public static boolean debugMode;

    public static void print(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }
}
