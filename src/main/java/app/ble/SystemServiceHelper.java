/*
 * Static wrappers that forward to single Android calls: a phone-state permission check, a GATT
 * connection with a chosen transport, typed system-service lookups, and settings for BLE scans or
 * text layout. The setter methods change the builder they are given and return nothing, so they
 * must run before that builder's build call.
 */
package app.ble;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.PowerManager;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import com.wellevo.bralazo.activitys.main.MainActivityNew;

/**
 * 对 Android 系统服务及相关 API 的静态封装。
 */
public abstract class SystemServiceHelper {

    /**
     * 运行时 READ_PHONE_STATE 权限检查。
     */
    public static int checkReadPhoneStatePermission(MainActivityNew activity) {
        // Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) and never prompts the user.
        return activity.checkSelfPermission("android.permission.READ_PHONE_STATE");
    }

    /** 指定传输方式的 BLE GATT 直连。 */
    public static BluetoothGatt connectGattWithTransport(BluetoothDevice device, Context context,
            BluetoothGattCallback callback, int transport) {
        return device.connectGatt(context, false, callback, transport);
    }

    /** 获取 NotificationManager。 */
    public static Object getNotificationManager(Context context) {
        // The typed lookup is widened to Object, so callers must cast it back, and it can return
        // null when the service is unavailable.
        return context.getSystemService(NotificationManager.class);
    }

    /** 设置扫描设置匹配模式（积极匹配）。 */
    public static void setScanMatchMode(ScanSettings.Builder builder) {
        // Aggressive matching reports a device after fewer advertisements, even weak ones.
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
    }

    /** 设置文本方向启发式。 */
    public static void setLayoutTextDirection(StaticLayout.Builder builder,
            TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    /** 获取 PowerManager。 */
    public static Object getPowerManager(Context context) {
        return context.getSystemService(PowerManager.class);
    }

    /** 设置扫描设置回调类型。 */
    public static void setScanCallbackType(ScanSettings.Builder builder) {
        // Every advertisement from a matching device is reported, not just the first.
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
    }

    /** 获取 AlarmManager。 */
    public static Object getAlarmManager(Context context) {
        return context.getSystemService(AlarmManager.class);
    }
}
