/*
 * Receives every notification the system posts and forwards relevant ones as category codes. It
 * skips notifications from this app itself and from system apps, when their package info can be
 * found. It also stops when the connection check fails, and when both title and text are empty or
 * "null". The posting package is mapped to a code: 2 to 15 for specific packages, 8 for any
 * package containing "mail", 16 for everything else, and -1 left for the SMS service package and
 * one status notice. If RemindConfig enables that code, a toggle packet is written through
 * SyncManager. When message push is also enabled, the title and text are sent through
 * MessagePushSender. Removed notifications are ignored.
 */
package com.wellevo.bralazo.notify;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import app.ble.FragmentViewUtils;
import app.camera.RemindConfig;
import app.camera.SyncManager;
import app.format2.StringConcat;
import log.AppContext;
import log.Logger;
import mine.MessagePushSender;
import app.sync2.CommandPacketBuilder;

public class NotificationService extends NotificationListenerService {
    /**
     * Tag used for every log line from this service.
     */
    public final String logTag = NotificationService.class.getSimpleName();

    public NotificationService() {
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        String notifyPkg = sbn.getPackageName();
        Logger.debug(logTag, StringConcat.concat("发送通知 pkg: ", notifyPkg));

        // getPackageName returns this app's own package, so the app's own notifications are
        // dropped here.
        if(TextUtils.equals(notifyPkg, getPackageName())){
            Logger.warn(logTag,  FragmentViewUtils.concatStrings(notifyPkg, " : It's the app itself"));
            return;
        }

        PackageInfo packageInfo;
        // If the lookup throws, the error is logged under the "APKVersionUtils" tag according to
        // both Logger flags, packageInfo stays null, and processing continues without the
        // system-app check.
        try {
            packageInfo = AppContext.getInstance().context.getPackageManager().getPackageInfo(notifyPkg, 0);
        } catch (Throwable t) {
            String message = t.getMessage();
            if (Logger.logEnabled) {
                message = Logger.format("APKVersionUtils", message, new Object[0]);
                Log.w("APKVersionUtils", message, t);
            }
            if (Logger.fileLogEnabled) {
                Logger.writeToFile("w", "APKVersionUtils", message);
            }
            packageInfo = null;
        }

        if (packageInfo != null) {
            // Tests the FLAG_SYSTEM bit of the application flags; any notification from a package
            // carrying it is dropped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                Logger.warn(logTag, FragmentViewUtils.concatStrings(notifyPkg, " : It's the system app"));
                return;
            }
        }

        // A false result from the connection check ends handling before any extras are read.
        if (!CommandPacketBuilder.getInstance().ensureConnectedWithDialog(null)) {
            Logger.warn(logTag, FragmentViewUtils.concatStrings(notifyPkg, " : It's the notification"));
            return;
        }

        Notification notification = sbn.getNotification();

        if (notification == null) {
            return;
        }

        Bundle extras = notification.extras;

        if (extras == null) {
            return;
        }

        // A missing title becomes "" rather than null, so later checks never see a null title.
        String title = extras.getCharSequence(Notification.EXTRA_TITLE, "").toString();
        String content = "";

        // EXTRA_TEXT may be a String, a SpannableString or another object; all are turned into
        // text, and any exception leaves content as "".
        try {
            final Object object = extras.get(Notification.EXTRA_TEXT);

            if (object instanceof String) {
                content = (String) object;
            } else if (object instanceof SpannableString) {
                content = ((SpannableString) object).toString();
            } else {
                content = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.verbose(logTag, notifyPkg + " <------> " + title + " <------> " + content);

        // Both must be blank or the literal text "null" to skip; a title alone or a text alone is
        // enough to continue.
        if ((TextUtils.isEmpty(title) || TextUtils.equals("null", title))
                && (TextUtils.isEmpty(content) || TextUtils.equals("null", content))) {
            return;
        }

        int notify = -1;

        // The branches are tested in order and the first match wins, so a package such as
        // "x.mail.client" gets 8 only because no earlier branch matched it; unmatched packages get
        // 16.
        if (TextUtils.equals(notifyPkg, "com.android.mms.service")) {
            // 短信，此处不处理
        } else if(TextUtils.equals(notifyPkg, "com.tencent.mobileqq")){
            // 忽略“QQ”正在运行
            if(!"“QQ”正在运行".equals(title)) {
                // qq
                notify = 2;
            }
        }else if(TextUtils.equals(notifyPkg, "com.tencent.mm")){
            // 微信
            notify = 3;
        }else if(TextUtils.equals(notifyPkg, "com.twitter.android")){
            // twitter
            notify = 4;
        }else if(TextUtils.equals(notifyPkg, "com.facebook.katana") || TextUtils.equals(notifyPkg, "com.facebook.orca")){
            // facebook
            notify = 5;
        }else if(TextUtils.equals(notifyPkg, "com.whatsapp")){
            // For this package both a non-empty title and a non-empty notification tag are needed;
            // otherwise nothing is sent.
            if(TextUtils.isEmpty(title)){
                return;
            }
            String tag = sbn.getTag();
            if(TextUtils.isEmpty(tag)){
                return;
            }
            // whatsapp
            notify = 6;
        }else if(TextUtils.equals(notifyPkg, "com.skype.polaris") || TextUtils.equals(notifyPkg, "com.skype.rover")){
            // skype
            notify = 7;
        }else if(TextUtils.equals(notifyPkg, "com.android.email")
                || TextUtils.equals(notifyPkg, "com.htc.android.mail")
                || TextUtils.equals(notifyPkg, "com.lge.email")
                || TextUtils.equals(notifyPkg, "com.samsung.android.email.composer")
                || TextUtils.equals(notifyPkg, "com.google.android.gm")
                || TextUtils.equals(notifyPkg, "com.tencent.androidqqmail")
                || TextUtils.equals(notifyPkg, "com.netease.mail")
                || TextUtils.equals(notifyPkg, "com.yahoo.mobile.client.android.mail")
                || TextUtils.equals(notifyPkg, "com.microsoft.office.outlook")
                || notifyPkg.contains("mail")){
                /*
                    邮件
                    邮件(AOSP的Email)
                    邮件(Google原生版)
                    QQmail
                    网易邮箱
                    雅虎邮箱
                    outlook
                 */
            // mail
            notify = 8;
        }else if(TextUtils.equals(notifyPkg, "com.ss.android.ugc.aweme")){
            // tiktok
            notify = 9;
        }else if(TextUtils.equals(notifyPkg, "com.instagram.android")){
            // instagram
            notify = 10;
        }else if(TextUtils.equals(notifyPkg, "jp.naver.line.android")){
            // line
            notify = 11;
        }else if(TextUtils.equals(notifyPkg, "com.kakao.talk")){
            // kakaotalk
            notify = 12;
        }else if(TextUtils.equals(notifyPkg, "org.telegram.messenger")){
            // telegram
            notify = 13;
        }else if(TextUtils.equals(notifyPkg, "com.viber.voip")){
            // viber
            notify = 14;
        }else if(TextUtils.equals(notifyPkg, "com.linkedin.android")){
            // linkin
            notify = 15;
        }else {
            // 其它消息
            notify = 16;
        }

        // Only the per-code flag gates sending; the message-push flag matters only once that
        // per-code flag is on.
        boolean isNotifyPush = RemindConfig.getInstance().isRemindEnabledAt(notify);
        boolean isMsgPush = RemindConfig.getInstance().isMsgPushEnabled();

        Logger.info(logTag, "发送通知: notify = " + notify + ", isNotifyPush:" + isNotifyPush  + ", isMsgPush:" + isMsgPush);
        if (isNotifyPush) {
            // The toggle packet for the code is written before the title and text are pushed.
            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildTogglePacket(notify));
            if (isMsgPush) {
                MessagePushSender.getInstance().pushMessage(notify, title, content);
            }
        }
    }

    /**
     * Removal of a notification triggers nothing.
     */
    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
