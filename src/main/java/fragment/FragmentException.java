/*
 * Unchecked exception base that carries the Fragment it concerns; its constructor rejects a null
 * fragment through Kotlin's Intrinsics.checkNotNull.
 */
package fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Intrinsics.checkNotNull(fragment, "fragment");
        this.fragment = fragment;
    }
}
