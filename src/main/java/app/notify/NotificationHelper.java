/*
 * Builds and posts one ongoing notification whose title is text from the caller, through a single
 * shared instance created on first use. showNotification asks createBuilder for a configured
 * builder, builds it, keeps it in lastNotification and posts it under a fixed id, so each call
 * replaces the notification already shown. createBuilder returns null until the context field has
 * been assigned. It attaches intents from createContentIntent only when hasPendingIntent is true.
 * alarmShowing stops any posting, and whether lastNotification is still null decides how the
 * full-screen intent is requested.
 */
package app.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.ble.SystemApiHelper;
import indoor.IndoorModuleHolder;
import log.Logger;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

public final class NotificationHelper {
   public Context context;
   public RemoteViews alarmViews;
   public String channelName;
   public NotificationManager notificationManager;
   public NotificationChannel notificationChannel;
   public String tag;
   public boolean alarmShowing;
   public Notification lastNotification;
   public boolean hasPendingIntent;
   public IndoorModuleHolder screenReceiverHolder;
   public static volatile NotificationHelper instance;

   /**
    * Double-checked locking: the volatile field lets the unlocked first check see a fully set-up
    * helper, and the second check inside the lock stops two threads that both saw null from each
    * creating one. The tag and flag are set before the instance is published, so no caller sees
    * them unset.
    */
   public static NotificationHelper getInstance() {
      if (instance == null) {
         synchronized(NotificationHelper.class) {
            if (instance == null) {
               NotificationHelper helper = new NotificationHelper();
               helper.tag = helper.getClass().getSimpleName();
               helper.hasPendingIntent = false;
               instance = helper;
            }
         }
      }

      return instance;
   }

   /**
    * A null return means "post nothing" to showNotification. An empty or null title leaves the
    * title unset instead of setting an empty one, and the same goes for the content string.
    */
   public final Notification.Builder createBuilder(String gravityText) {
      if (this.context == null) {
         return null;
      } else {
         String contentText = this.context.getString(R.string.notification_content_text);
         Notification.Builder builder;
         // From API 26 the builder comes from SystemApiHelper; older versions build it directly
         // from the application context.
         if (Build.VERSION.SDK_INT >= 26) {
            builder = SystemApiHelper.createNotificationBuilder(this.context.getApplicationContext());
         } else {
            Context applicationContext = this.context.getApplicationContext();
            builder = new Notification.Builder(applicationContext);
         }

         builder.setSmallIcon(R.drawable.notification_icon);
         if (!TextUtils.isEmpty(gravityText)) {
            builder.setContentTitle(gravityText);
         }

         if (!TextUtils.isEmpty(contentText)) {
            builder.setContentText(contentText);
         }

         builder.setWhen(System.currentTimeMillis());
         builder.setOngoing(true);
         builder.setAutoCancel(true);
         builder.setDefaults(8);
         // Asks the builder for no vibration and no sound, so a repeated update is posted quietly.
         builder.setVibrate(new long[]{0L});
         builder.setSound(null);
         builder.setPriority(0);
         Logger.debug(this.tag, "hasPendingIntent = " + this.hasPendingIntent);
         if (this.hasPendingIntent) {
            builder.setContentIntent(this.createContentIntent());
            // Only the first post, made while lastNotification is still null, requests the
            // full-screen intent as high priority; every later post passes false.
            if (this.lastNotification == null) {
               builder.setFullScreenIntent(this.createContentIntent(), true);
            } else {
               builder.setFullScreenIntent(this.createContentIntent(), false);
            }
         }

         return builder;
      }
   }

   /**
    * Every call builds the same MAIN intent for MainActivityNew with request code 0, so the calls
    * share one PendingIntent identity. From API 31 it is created immutable; before that,
    * FLAG_UPDATE_CURRENT refreshes the existing one. NEW_TASK is set because the activity is
    * started from a non-activity context.
    */
   public final PendingIntent createContentIntent() {
      ActivityManager activityMgr = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
      Intent intent = new Intent();
      intent.setClass(this.context.getApplicationContext(), MainActivityNew.class);
      intent.setAction("android.intent.action.MAIN");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      return Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
   }

   public final void showNotification(String gravityText) {
      // While the alarm shows, nothing is posted and lastNotification keeps its old value.
      if (!this.alarmShowing) {
         try {
            Notification.Builder builder = this.createBuilder(gravityText);
            if (builder == null) {
               return;
            }

            // lastNotification is assigned before notify, so later builders treat the notification
            // as already shown even if notify throws. Exceptions from build or notify, including a
            // null notificationManager, are printed and swallowed.
            this.lastNotification = builder.build();
            this.notificationManager.notify(102, this.lastNotification);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

}
