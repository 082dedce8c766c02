package permission;

/**
 * Hears how a PermissionConfig.requestPermissions call ended: true once every permission is
 * granted, false when one is denied for good.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
