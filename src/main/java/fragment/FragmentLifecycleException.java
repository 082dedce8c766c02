/*
 * Concrete fragment exception, one level below the abstract FragmentRuntimeException.
 */
package fragment;

import androidx.fragment.app.Fragment;

public final class FragmentLifecycleException extends FragmentRuntimeException {
    public FragmentLifecycleException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
