/*
 * Handles a broadcast by showing a notification with empty text and then asking the application
 * object to bind its control service.
 */
package com.wellevo.bralazo.modules.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellevo.bralazo.app.MyApplication;

import app.notify.NotificationHelper;

import java.util.Objects;

public class WakeUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationHelper.getInstance().showNotification("");
        MyApplication instance;
        // The application instance is read while holding MyApplication.sharedHelper's lock.
        synchronized (MyApplication.sharedHelper) {
            instance = MyApplication.instance;
        }
        // Fails with NullPointerException if no application instance has been stored yet, so the
        // bind below never runs on null.
        Objects.requireNonNull(instance);
        instance.bindControlService();
    }
}
