package com.wellevo.bralazo.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.IndoorInfo;
import com.wellevo.bralazo.entitys.RealTimeInfo;
import com.wellevo.bralazo.entitys.SumSportInfo;
import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.event.SppDataEvent;

import java.util.Calendar;
import java.util.Locale;

import app.camera.CameraConfig;
import app.fragments.DeviceFragment;
import app.fragments.HomeFragment;
import app.fragments.IndoorFragment;
import app.fragments.MineFragment;
import app.util2.AppHelper;
import settings.SettingsStore;
import storage.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J2, the main screen after the first run: each of the four tabs shows its content from the DB and
 * prefs, a watch message reaches the tab shown, and Back leaves to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest extends MainScreenTest {
    static final String MAC = "C8:47:8C:00:11:22";

    @Test
    public void tabsShowTheirContentAndWatchMessagesReachTheShownTab() throws Exception {
        SettingsStore.store = null;
        CameraConfig.instance = null;
        // What the first run and an earlier sync left: profile, step goal, bound watch, DB rows.
        SettingsStore.getInstance().putString("deviceAddress", MAC);
        SettingsStore.getInstance().putString("deviceName", "WATCH-S1");
        SettingsStore.getInstance().putInt(8000, "step_target");
        UserInfo user = new UserInfo();
        user.setName("Ana");
        user.setBirthday("1998-01-01");
        user.setHeight(170);
        user.setWeight(60);
        assertTrue(CameraConfig.getInstance().saveUserInfo(user));
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        SumSportInfo today = new SumSportInfo();
        today.setAddress(MAC);
        today.setDate(String.format(Locale.US, "%04d-%02d-%02d 10:00:00", year, month, day));
        today.setYear(year);
        today.setMonth(month);
        today.setDay(day);
        today.setStep(6543);
        today.setDistance(523);
        today.setCalorie(31050);
        AppHelper.saveSumSportInfo(today);
        IndoorInfo run = new IndoorInfo();
        run.setYear(year);
        run.setMonth(month);
        run.setDistance(1500);
        DbHelper.getDbManager().save(run);

        MainActivityNew main = open();
        idle(0);
        // Home: the step ring and cards from the day's totals; a live frame (9) updates them.
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertEquals("6543", text(main, R.id.home_part_sport_step));
        assertEquals("8000", text(main, R.id.home_part_sport_step_target));
        assertEquals("5.23", text(main, R.id.home_part_sport_distance));
        assertEquals("310.50", text(main, R.id.home_part_sport_calorie));
        RealTimeInfo live = new RealTimeInfo();
        live.setStep(7000);
        live.setHeartrate(75);
        EventBus.getDefault().post(new SppDataEvent(9, live));
        idle(0);
        assertEquals("7000", text(main, R.id.home_part_sport_step));
        assertEquals("75", text(main, R.id.home_part_heartrate_realtime_data));

        // Sport: no session running, and the month's indoor distance; the live heart rate.
        main.findViewById(R.id.main_tab_sport).performClick();
        idle(0);
        assertTrue(main.currentFragment instanceof IndoorFragment);
        assertEquals("0.00", text(main, R.id.outdoor_distance_data));
        assertEquals("1.50", text(main, R.id.outdoor_distance_data_total));
        live.setHeartrate(80);
        EventBus.getDefault().post(new SppDataEvent(9, live));
        idle(0);
        assertEquals("80", text(main, R.id.outdoor_heartrate_data));

        // Device: the saved watch, not connected; the battery message (19) reaches it.
        main.findViewById(R.id.main_tab_device).performClick();
        idle(0);
        assertTrue(main.currentFragment instanceof DeviceFragment);
        assertEquals("WATCH-S1", text(main, R.id.device_frg_name));
        assertEquals(MAC, text(main, R.id.device_frg_address));
        assertEquals(main.getString(R.string.device_frg_status_disconnected), text(main, R.id.device_frg_status));
        EventBus.getDefault().post(new SppDataEvent(19, 60));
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
