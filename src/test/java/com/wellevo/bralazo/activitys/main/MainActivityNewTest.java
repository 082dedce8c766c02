package com.wellevo.bralazo.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.UserInfo;

import app.camera.CameraConfig;
import app.fragments.DeviceFragment;
import app.fragments.HomeFragment;
import app.fragments.IndoorFragment;
import app.fragments.MineFragment;
import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen on a later run: the four tabs, what the bound watch sends reaching the tab
 * shown through the app's service, and Back leaving to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest extends MainScreenTest {

    @Test
    public void tabsShowTheirContentAndWatchMessagesReachTheShownTab() throws Exception {
        StandInWatch watch = bound(watchNearby());
        UserInfo user = CameraConfig.getInstance().getUserInfo();
        user.setName("Ana");
        assertTrue(CameraConfig.getInstance().saveUserInfo(user));
        MainActivityNew main = open();
        idle(3000);

        // Home: the watch's live values (09): today's steps (example-watch.txt: 2400 + 600), live_hr.
        assertTrue(main.currentFragment instanceof HomeFragment);
        // The watch takes SpO2 (told in the handshake, 1005): Home shows its SpO2 card.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_part_blood_oxygen_layout).getVisibility());
        assertTrue(watch.sendRealTime());
        idle(0);
        assertEquals("3000", text(main, R.id.home_part_sport_step));
        assertEquals("72", text(main, R.id.home_part_heartrate_realtime_data));

        // Sport: the live heart rate.
        main.findViewById(R.id.main_tab_sport).performClick();
        idle(0);
        assertTrue(main.currentFragment instanceof IndoorFragment);
        assertTrue(watch.sendRealTime());
        idle(0);
        assertEquals("72", text(main, R.id.outdoor_heartrate_data));

        // Device: the bound watch, connected; its battery message.
        main.findViewById(R.id.main_tab_device).performClick();
        idle(0);
        assertTrue(main.currentFragment instanceof DeviceFragment);
        assertEquals(watch.getName(), text(main, R.id.device_frg_name));
        assertEquals(main.getString(R.string.device_frg_status_connected), text(main, R.id.device_frg_status));
        assertTrue(watch.sendBattery(60));
        idle(0);
        assertEquals("60%", text(main, R.id.device_frg_electricity));

        // Mine: the saved profile's name.
        main.findViewById(R.id.main_tab_mine).performClick();
        idle(0);
        assertTrue(main.currentFragment instanceof MineFragment);
        assertEquals("Ana", text(main, R.id.mine_title_phone));

        // Back leaves to the launcher's home screen and keeps this screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
