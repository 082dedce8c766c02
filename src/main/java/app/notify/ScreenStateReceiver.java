/*
 * Handles screen and app broadcasts. Screen-on makes the application instance bind its control
 * service, the pause action releases the shared SyncManager, and screen-off or any other action
 * does nothing.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.camera.SyncManager;
import com.wellevo.bralazo.app.MyApplication;

import java.util.Objects;

public final class ScreenStateReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!TextUtils.equals("android.intent.action.SCREEN_OFF", action)) {
         if (TextUtils.equals("android.intent.action.SCREEN_ON", action)) {
            MyApplication application;
            // The application instance is read while holding the lock on
            // MyApplication.sharedHelper. If it is not yet set, requireNonNull throws right away
            // instead of the call failing later.
            synchronized(MyApplication.sharedHelper) {
               application = MyApplication.instance;
            }

            Objects.requireNonNull(application);
            application.bindControlService();
         } else if (TextUtils.equals("bralazo_notify_action_alarm_pause", action)) {
            SyncManager.getInstance().release();
         }
      }

   }
}
