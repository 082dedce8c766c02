/*
 * A Binder subclass that adds no members of its own.
 */
package app.camera;

import android.os.Binder;

public final class SyncBinder extends Binder {
}
