package com.wellevo.bralazo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.wellevo.bralazo.activitys.main.MainActivityNew;
import com.wellevo.library.common.CommonManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera.CameraConfig;
import app.format.FileStorage;
import app.format.ViewUtils;
import app.notify.NotificationHelper;
import dialog.DialogHelper;
import i1.SportManager;
import settings.SettingsStore;
import standin.watch.StandInWatch;
import storage.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.xutils.x;

/** What the tests that go through the main screen share: opening it, closing it, reading it. */
public abstract class MainScreenTest {
    private ActivityController<MainActivityNew> controller;

    protected MainActivityNew open() {
        controller = Robolectric.buildActivity(MainActivityNew.class).setup().visible();
        return controller.get();
    }

    /**
     * Each test starts as a fresh process would: the app's singletons, dialog slot and database
     * (xUtils keeps the one it opened first, in an earlier test's files), EventBus's subscribers
     * (screens and services of earlier tests), the stand-in watches attached and the last-click
     * times (each test's clock starts anew) are dropped.
     */
    @Before
    public void freshProcess() throws Exception {
        SettingsStore.store = null;
        CameraConfig.instance = null;
        NotificationHelper.instance = null;
        CommonManager.instance = null;
        FileStorage.instance = null;
        DialogHelper.currentDialog = null;
        // The outdoor session's manager is final: its location client listens to an earlier app.
        SportManager.getInstance().locationClient = null;
        SportManager.getInstance().counting = false;
        field(x.Ext.class, "app").set(null, RuntimeEnvironment.getApplication());
        DbHelper.getDbManager().close();
        field(EventBus.class, "defaultInstance").set(null, null);
        ((Map<?, ?>) field(StandInWatch.class, "ATTACHED").get(null)).clear();
        ViewUtils.lastClickTime = 0;
        shiftXUtilsClick(-1);
    }

    /** xUtils' last-click time, shifted by ms (-1 clears it). */
    private static void shiftXUtilsClick(long ms) {
        try {
            Field lastClick = field(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime");
            lastClick.setLong(null, ms < 0 ? 0 : lastClick.getLong(null) - ms);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The tabs are kept once per process: the next test's main screen takes them over. */
    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A phone with Bluetooth on and its permissions granted, a fresh profile saved, and the
     * stand-in watch of example-watch.txt in reach (not yet bound).
     */
    protected static StandInWatch watchNearby() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        StandInWatch watch = StandInWatch.load(new File("stubs/watch/example-watch.txt")).attach();
        CameraConfig.getInstance().saveUserInfo(CameraConfig.getInstance().getUserInfo());
        return watch;
    }

    /** The watch saved as bound, as an earlier run left it; the app's service starts and connects it. */
    protected static StandInWatch bound(StandInWatch watch) {
        SettingsStore.getInstance().putString("deviceAddress", watch.getAddress());
        SettingsStore.getInstance().putString("deviceName", watch.getName());
        Robolectric.buildService(MControlService.class).create();
        return watch;
    }

    /** The screen the tap started, opened as the system opens it. */
    protected static Activity started(Activity from) throws Exception {
        idle(600);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets time pass, on the main looper and the wall clock, until done (worker threads at work). */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(25);
        }
    }

    /** The click guards read the wall clock: the time idled passes for them too. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        ViewUtils.lastClickTime -= ms;
        shiftXUtilsClick(ms);
    }
}
