/*
 * Two static helpers for configuring the camera. One picks a parameter value by the caller's order
 * of preference and logs each step; the other turns a collection of camera areas into text.
 */
package capture;

import android.hardware.Camera;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;

/**
 * Camera parameter helpers of the QR screen's CameraConfig.
 */
public final class CameraUtils {
    public static int state;

    /**
     * The first desired value the camera supports, or null.
     */
    public static String findSupportedValue(String name, Collection<String> supportedValues, String... desiredValues) {
        Log.i("CameraConfiguration", "Requesting " + name + " value from among: " + Arrays.toString(desiredValues));
        Log.i("CameraConfiguration", "Supported " + name + " values: " + supportedValues);
        // A null supported list means the camera reports no choices, so the method logs no match
        // and returns null.
        if (supportedValues != null) {
            // Desired values are tried in the caller's order, so the first listed one wins. For
            // example, desired ("auto", "macro") with supported ["macro", "auto"] returns "auto".
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    Log.i("CameraConfiguration", "Can set " + name + " to: " + desiredValue);
                    return desiredValue;
                }
            }
        }
        Log.i("CameraConfiguration", "No supported values match");
        return null;
    }

    public static String areasToString(Iterable<Camera.Area> areas) {
        // Null input gives null rather than an empty string; an empty iterable gives "".
        if (areas == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (Camera.Area area : areas) {
            // Each area becomes rect:weight followed by a space, so the result ends with a
            // trailing space.
            result.append(area.rect).append(':').append(area.weight).append(' ');
        }
        return result.toString();
    }
}
