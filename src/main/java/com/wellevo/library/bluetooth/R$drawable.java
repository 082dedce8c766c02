/*
 * Holds one non-final static int, notification_icon, read at run time rather than inlined.
 */
package com.wellevo.library.bluetooth;

public final class R$drawable {
    public static int notification_icon = 2131231154;

    private R$drawable() {
    }
}
