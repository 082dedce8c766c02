/*
 * Static wrappers over the notification channel, Bluetooth GATT, vibration, broadcast registration
 * and configuration APIs, each forwarding its arguments to one platform call. All the notification
 * methods share one hard-coded channel ID, so a builder from createNotificationBuilder posts to
 * the channel made by createNotificationChannel and removed by deleteNotificationChannel. Most of
 * the wrapped calls need API 26 or newer, and the receiver flag needs API 33, so they fail on
 * older devices.
 */
package app.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.VibrationEffect;

import app.notify.ScreenStateReceiver;

/**
 * 对较新 Android API 的静态封装。
 */
public abstract class SystemApiHelper {

    /** 关闭通知渠道振动。 */
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    /** 移除通知渠道声音。 */
    public static void clearSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    /** 允许通知渠道绕过勿扰模式。 */
    public static void enableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    /**
     * 在锁屏上隐藏通知渠道的通知（{@code VISIBILITY_SECRET}）。
     */
    public static void hideOnLockscreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }

    /** 创建附带渠道 ID 的通知构造器。 */
    public static Notification.Builder createNotificationBuilder(Context context) {
        // The ID must stay equal to the one in createNotificationChannel and
        // deleteNotificationChannel. On a mismatch, notifications target a channel that does not
        // exist and are not shown.
        return new Notification.Builder(context, "bralazo_notification_channel_id");
    }

    /** 以高重要性创建通知渠道。 */
    public static NotificationChannel createNotificationChannel(CharSequence name) {
        // IMPORTANCE_HIGH allows sound and heads-up display. Once the channel exists, the app
        // cannot raise its importance.
        return new NotificationChannel("bralazo_notification_channel_id", name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    /** 指定传输方式和 PHY 的 GATT 直连。 */
    public static BluetoothGatt connectGatt(BluetoothDevice device, Context context,
            BluetoothGattCallback callback, int transport, int phy) {
        // autoConnect false asks for one direct connection attempt instead of waiting in the
        // background for the device.
        return device.connectGatt(context, false, callback, transport, phy);
    }

    /** 创建从索引 0 开始循环播放的波形振动效果。 */
    public static VibrationEffect createWaveformVibration(long[] timings) {
        // Repeat index 0 replays the whole pattern until the vibration is cancelled.
        return VibrationEffect.createWaveform(timings, 0);
    }

    /** 创建带振幅、从索引 0 开始循环播放的振动效果。 */
    public static VibrationEffect createAmplitudeVibration(long[] timings, int[] amplitudes) {
        return VibrationEffect.createWaveform(timings, amplitudes, 0);
    }

    /** 空操作。 */
    public static void noOp() {
    }

    /** 关闭通知渠道灯光。 */
    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    /** 删除通知渠道。 */
    public static void deleteNotificationChannel(NotificationManager nm) {
        nm.deleteNotificationChannel("bralazo_notification_channel_id");
    }

    /** 以导出方式注册广播接收器。 */
    public static void registerReceiver(Context context, ScreenStateReceiver receiver,
            IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** 设置配置的色彩模式。 */
    public static void setColorMode(Configuration config, int colorMode) {
        // The passed Configuration is changed in place.
        config.colorMode = colorMode;
    }
}
