package permission;

import android.Manifest;
import android.app.Activity;

import app.holder.MultiTypeHolder;

import com.hjq.permissions.XXPermissions;
import com.wellevo.bralazo.R;

import dialog.DialogActionListener;
import dialog.DialogHelper;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's permission requests. One shared instance, made on first use through dialogStyle.
 * requestPermissions first shows the caller's message in a confirm dialog (none for message 0 or
 * when all is granted already), then asks through XXPermissions; MultiTypeHolder passes the
 * outcome to the callback. MControlService fits the Bluetooth and media lists to the API level.
 */
public final class PermissionConfig {
    public static final Lazy<PermissionConfig> dialogStyle = LazyKt.lazy(PermissionConfig::new);

    public String[] bluetoothPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public String[] mediaPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};

    public static PermissionConfig getPermissionConfig() {
        return dialogStyle.getValue();
    }

    /** The camera with the media access needed to save or pick a photo. */
    public String[] getPhotoPermissions() {
        String[] permissions = Arrays.copyOf(cameraPermissions, cameraPermissions.length + mediaPermissions.length);
        System.arraycopy(mediaPermissions, 0, permissions, cameraPermissions.length, mediaPermissions.length);
        return permissions;
    }

    public void requestPermissions(Activity activity, int messageRes, PermissionCallback callback, String... permissions) {
        if (messageRes == 0 || XXPermissions.isGranted(activity, permissions)) {
            request(activity, callback, permissions);
            return;
        }
        String[] buttons = {activity.getString(R.string.dialog_confirm), activity.getString(R.string.dialog_cancel)};
        // Confirm (the left button) reports onOkClick; cancel asks nothing and reports nothing.
        DialogHelper.showConfirmDialog(activity, activity.getString(R.string.dialog_pointMessage), activity.getString(messageRes), buttons, new DialogActionListener() {
            @Override
            public void onOkClick() {
                request(activity, callback, permissions);
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    private static void request(Activity activity, PermissionCallback callback, String[] permissions) {
        XXPermissions.with(activity).permission(permissions).request(new MultiTypeHolder(callback, 1, activity));
    }
}
