package indoor;

import android.location.LocationManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.bralazo.listeners.DeviceActivityRunnable;
import app.camera.SyncManager;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DeviceActivity;

import permission.PermissionCallback;

/**
 * One holder class for the service's modules, chosen by the id given to the constructor; primary
 * and secondary hold what that module needs. 0: indoor sport, the tag and the IndoorManager. 4:
 * audio, the service and its AudioManager. 6: screen state, the context and the
 * ScreenStateReceiver registered with it. 7: BLE scan, the BleScanManager and its Bluetooth state
 * listener. 8: the scan permission of DeviceActivity, the activity and its button's label.
 */
public final class IndoorModuleHolder implements PermissionCallback {
    public final int type;
    public Object primary;
    public Object secondary;

    public IndoorModuleHolder(int type) {
        this.type = type;
    }

    public IndoorModuleHolder(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Id 8: with the permissions granted, "cancel" stops the scan; otherwise, with Bluetooth and
     * location on, the scan runs for 30 s, and with location off the location dialog is shown.
     */
    @Override
    public final void onPermissionResult(boolean granted) {
        if (type != 8 || !granted) {
            return;
        }
        DeviceActivity activity = (DeviceActivity) primary;
        if (TextUtils.equals((String) secondary, activity.getString(R.string.device_btn_cancel))) {
            SyncManager.getInstance().setBleScanning(false);
            activity.handler.removeCallbacks(activity.scanTimeoutTask);
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new DeviceActivityRunnable(activity, 2).run();
            return;
        }
        SyncManager.getInstance().setBleScanning(true);
        activity.handler.postDelayed(activity.scanTimeoutTask, 30000);
    }

    /**
     * Id 4: presses and releases one media key, as a headset button would.
     */
    public final void sendKey(int keyCode) {
        AudioManager audioManager = (AudioManager) this.secondary;
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
