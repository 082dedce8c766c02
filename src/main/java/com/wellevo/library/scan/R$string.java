/*
 * Holds the resource identifier for the app_name string as a static int.
 */
package com.wellevo.library.scan;

public final class R$string {
    public static int app_name = 2131689525;

    private R$string() {
    }
}
