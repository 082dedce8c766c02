/*
 * Concrete fragment exception extending FragmentException directly, outside the
 * FragmentRuntimeException branch.
 */
package fragment;

import androidx.fragment.app.Fragment;

public final class FragmentStateException extends FragmentException {
    public FragmentStateException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
