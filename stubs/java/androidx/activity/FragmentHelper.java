// Stands in for androidx.fragment's FragmentManager internal that runs the pending transactions
// (ActionRunnable, type 2).
package androidx.activity;

import androidx.fragment.app.FragmentManager;

public final class FragmentHelper {
    public FragmentManager fragmentManager;

    public static void dispatch(FragmentHelper helper) {
        helper.fragmentManager.executePendingTransactions();
    }
}
