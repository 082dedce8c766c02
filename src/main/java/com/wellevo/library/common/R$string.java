/*
 * Holds one non-final static int, app_name, read at run time rather than inlined.
 */
package com.wellevo.library.common;

public final class R$string {
    public static int app_name = 2131689525;

    private R$string() {
    }
}
