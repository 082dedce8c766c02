/*
 * Robolectric tests of forwarding from the phone to the bound watch. Before each test the watch is
 * bound, phone, call-log, SMS and contact permissions are granted, and RemindActivity is opened
 * from the Device tab. The tests then grant notification access through PhoneEvents, post
 * notifications, texts and call states, and compare the watch's recorded alert types and title and
 * text messages in order.
 */
package com.wellevo.bralazo.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.PhoneEvents;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.RemindActivity;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import java.util.List;

import standin.watch.StandInWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's notifications, texts and calls forwarded to the watch as the switches of RemindActivity say. */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardTest extends MainScreenTest {
    /**
     * The Robolectric application that the permissions, notification access and broadcasts all go
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInWatch watch;
    private RemindActivity remind;

    /** The bound watch connected, phone and SMS access given, the Notifications screen opened from the Device tab. */
    @Before
    public void notificationsScreen() throws Exception {
        watch = bound(watchNearby());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        MainActivityNew main = open();
        idle(3000);
        main.findViewById(R.id.main_tab_device).performClick();
        idle(600);
        // The second item on the Device tab opens RemindActivity, which started hands back.
        main.findViewById(R.id.device_frg_item2).performClick();
        remind = (RemindActivity) started(main);
        idle(1000);
    }

    @Test
    public void switchedOnAppAlertTextAndRingingCallReachTheWatch() throws Exception {
        NotificationListenerService listener = PhoneEvents.allowNotificationAccess(app);
        remind.findViewById(R.id.remind_switchbutton_telegram).performClick();
        idle(1000);
        // The switch sets the watch's remind setting, which the watch logs as this exact line.
        assertTrue(watch.getLog().contains("  remind = 255 32 0"));

        PhoneEvents.postNotification(listener, "org.telegram.messenger", null, "Anna", "Lunch?");
        PhoneEvents.receiveSms(app, "+15551234567", "Running late");
        idle(1000);
        PhoneEvents.callState(app, TelephonyManager.CALL_STATE_RINGING, "+15551234567");
        idle(1000);
        // One alert each, in the order they arrived: 13 for the Telegram post, 1 for the text and
        // 0 for the ringing call.
        assertEquals(List.of(13, 1, 0), watch.getAlerts());
        // The call sends an empty title with the number as text, while the text message uses the
        // number as its title.
        assertEquals(List.of("title: Anna", "text: Lunch?", "title: +15551234567", "text: Running late", "title: ", "text: +15551234567"),
                watch.getMessages());
    }

    /** The watch's switches (61): every default app on, the extended ones and "Other apps" off. */
    @Test
    public void onlySwitchedOnAppsWithTextAreForwardedOnceAccessIsGiven() throws Exception {
        // No access: the switch tapped asks for it and sets nothing on the watch.
        remind.findViewById(R.id.remind_switchbutton_line).performClick();
        idle(1000);
        // A tap without access must send no command starting with FFF6 60.
        assertTrue(watch.getLog().stream().noneMatch(line -> line.startsWith("< FFF6 60")));

        NotificationListenerService listener = PhoneEvents.allowNotificationAccess(app);
        // Seven posts from WeChat, two example apps, WhatsApp twice, WeChat again with an empty
        // title and text, and this app itself; only two alerts, types 3 then 6, may reach the
        // watch.
        PhoneEvents.postNotification(listener, "com.tencent.mm", null, "Bo", "Hi");
        PhoneEvents.postNotification(listener, "com.example.mymail", null, "Inbox", "1 new");
        PhoneEvents.postNotification(listener, "com.example.notes", null, "Note", "Milk");
        PhoneEvents.postNotification(listener, "com.whatsapp", null, "Cy", "Yo");
        PhoneEvents.postNotification(listener, "com.whatsapp", "chat", "Cy", "Yo");
        PhoneEvents.postNotification(listener, "com.tencent.mm", null, "", "");
        PhoneEvents.postNotification(listener, app.getPackageName(), null, "Bralazo", "Connected");
        idle(1000);
        assertEquals(List.of(3, 6), watch.getAlerts());
    }
}
