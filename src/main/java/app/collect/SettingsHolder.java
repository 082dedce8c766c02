/*
 * Serializable holder for one mutable HTTP/2 Settings value; toString prints "null" when it is
 * unset.
 */
package app.collect;

import java.io.Serializable;

import okhttp3.internal.http2.Settings;

public final class SettingsHolder implements Serializable {
    public Settings settings;

    @Override
    public final String toString() {
        return String.valueOf(this.settings);
    }
}
