/*
 * Holds the provider_paths XML resource ID in a class that is never instantiated.
 */
package com.wellevo.bralazo;

public final class R$xml {
    public static int provider_paths = 2131886080;

    private R$xml() {
    }
}
