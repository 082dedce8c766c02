package com.wellevo.bralazo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's own events as the system delivers them to the app, for the start command and the
 * tests alike.
 */
public final class PhoneEvents {

    /**
     * The user allows the app's notification access: the setting names its listener, which the
     * system then creates and connects.
     */
    @SuppressWarnings("unchecked")
    public static NotificationListenerService allowNotificationAccess(Context app) throws Exception {
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentServices(bind, 0).get(0);
        ComponentName name = new ComponentName(app.getPackageName(), info.serviceInfo.name);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", name.flattenToString());
        Class<? extends NotificationListenerService> cls = (Class<? extends NotificationListenerService>) Class.forName(name.getClassName());
        NotificationListenerService listener = Robolectric.buildService(cls).create().get();
        listener.onListenerConnected();
        return listener;
    }

    /** App pkg posts a notification (tag may be null); the connected listener hears of it. */
    public static void postNotification(NotificationListenerService listener, String pkg, String tag, String title, String text) {
        Notification notification = new Notification.Builder(listener, "default").setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, tag, 10100, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** A text arrives: SMS_RECEIVED with one SMS-DELIVER PDU (3gpp, UCS-2 text), to receivers holding RECEIVE_SMS. */
    public static void receiveSms(Context app, String number, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = number.replace("+", "");
        pdu.write(0); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(digits.length());
        pdu.write(number.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | digits.charAt(i) - '0');
        }
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}); // 2026-12-17 12:00:00 UTC
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        app.sendBroadcast(intent, Manifest.permission.RECEIVE_SMS);
    }

    /**
     * The phone's call state changes (TelephonyManager.CALL_STATE_*): the listeners hear of it and
     * PHONE_STATE is broadcast; the number reaches only an app that holds READ_CALL_LOG.
     */
    public static void callState(Context app, int state, String number) {
        boolean callLog = app.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, callLog ? number : "");
        String[] names = {TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK};
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, names[state]);
        if (callLog && number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent, Manifest.permission.READ_PHONE_STATE);
    }

    /** The system sends action (with the Bluetooth device of mac, when given); gives the manifest receivers it reaches. */
    public static List<ResolveInfo> broadcast(Context app, String action, String mac) {
        Intent intent = new Intent(action);
        if (mac != null) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        }
        app.sendBroadcast(intent);
        return app.getPackageManager().queryBroadcastReceivers(intent.setPackage(app.getPackageName()), 0);
    }
}
