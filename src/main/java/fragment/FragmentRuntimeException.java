/*
 * Abstract layer between FragmentException and FragmentLifecycleException, adding nothing of its
 * own.
 */
package fragment;

import androidx.fragment.app.Fragment;

public abstract class FragmentRuntimeException extends FragmentException {
    public FragmentRuntimeException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
