// Stands in for the XXPermissions library (com.hjq.permissions), which Maven Central does not
// serve: only the members the app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * Hears the result of XXPermissions.request: the granted permissions (allGranted when that is
 * every one asked for), then the denied ones (doNotAskAgain when one of them may no longer be
 * asked for, so only the settings page can grant it).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
