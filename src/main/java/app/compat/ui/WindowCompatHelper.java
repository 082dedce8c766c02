/*
 * Static pass-through wrappers, each forwarding to one Android platform call: they build
 * WindowInsets with stable and system-window insets, stop the system from adding a contrast scrim
 * behind the bars, measure text, copy a stream into a file and enable TLS session tickets.
 */
package app.compat.ui;

import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ssl.SSLSockets;
import android.os.FileUtils;
import android.view.Window;
import android.view.WindowInsets;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocket;

public abstract class WindowCompatHelper {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts with every inset of the given insets and can then be changed.
     */
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setBuilderStableInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setStableInsets(inset);
    }

    public static void setBuilderSystemWindowInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setSystemWindowInsets(inset);
    }

    public static void disableNavigationBarContrastEnforced(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void disableStatusBarContrastEnforced(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Measures only characters from 0 up to textEnd, exclusive, and overwrites out with their
     * bounding box, so textEnd must not exceed text.length().
     */
    public static void getTextBoundsInto(Paint paint, CharSequence text, int textEnd, Rect out) {
        paint.getTextBounds(text, 0, textEnd, out);
    }

    public static void copyStream(InputStream in, FileOutputStream oat) throws IOException {
        FileUtils.copy(in, oat);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
