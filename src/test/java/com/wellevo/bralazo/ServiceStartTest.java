/*
 * Checks what the app wires up when it starts under Robolectric, with the per-test reset inherited
 * from MainScreenTest. The first test idles the main looper so the posted bind runs and the
 * service creates its modules, then inspects SyncManager, the connector's UUIDs and listener
 * links, CommonManager's listeners and the service started first. The second replays a wake-up
 * broadcast and a Bluetooth bond change and reads the new binds, the active notification and the
 * log.
 */
package com.wellevo.bralazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.ble.BleConnector;
import app.camera.SyncManager;
import app.sync2.WatchDataHandler;

import com.wellevo.bralazo.app.MyApplication;
import com.wellevo.bralazo.notify.NotificationService;
import com.wellevo.library.common.CommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import scan.BleScanManager;

/** The app starts, binds MControlService, and the service builds and wires its modules. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest extends MainScreenTest {

    @Test
    public void appBindsTheServiceWhichBuildsItsModules() {
        // The cast and assertSame require that the application Robolectric built from the manifest
        // is the very object MyApplication.instance points to.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        // A phone with BLE.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // ShadowBoundService posts the service's creation and onServiceConnected to the main
        // looper, so the modules read below exist only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        SyncManager syncManager = SyncManager.getInstance();
        // The cast throws ClassCastException if that holder's field holds anything but a
        // BleConnector.
        BleConnector connector = (BleConnector) syncManager.bleHolder.c;
        // UUID.toString gives lowercase hex, so the expected strings must stay lowercase to match.
        assertEquals("0000fff0-0000-1000-8000-00805f9b34fb", connector.serviceUuid.toString());
        assertEquals("0000fff6-0000-1000-8000-00805f9b34fb", connector.writeUuid.toString());
        assertEquals("0000ffe2-0000-1000-8000-00805f9b34fb", connector.otherUuids[1].toString());
        assertTrue(connector.dataListeners.contains(WatchDataHandler.getInstance()));
        // assertSame checks identity: the handler's callback must be the same object as
        // SyncManager's refreshTask, not an equal copy.
        assertSame(syncManager.refreshTask, WatchDataHandler.getInstance().callback);
        assertSame(syncManager, ((BleScanManager) syncManager.scanModule.primary).scanListener);
        // Exactly four: a listener registered twice or an extra module breaks this count.
        assertEquals(4, CommonManager.getInstance().listeners.size());
        // getNextStartedService takes the oldest recorded start, so NotificationService must be
        // the first service started; if none was started, the null intent throws.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The phone woken binds the service again (and shows the app's notice); a bond change is logged with its device. */
    @Test
    public void wakeUpBindsTheServiceAgainAndBondChangesAreLogged() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // binds is a static list that is never cleared between tests, so only entries added after
        // this size belong to this test.
        int binds = ShadowBoundService.binds.size();

        PhoneEvents.broadcast(app, Intent.ACTION_USER_PRESENT, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one new bind, recorded with the caller's outer context, so it must come from the
        // application itself and not from an activity.
        assertEquals(List.of("MyApplication -> MControlService"), ShadowBoundService.binds.subList(binds, ShadowBoundService.binds.size()));
        // The first active notification must carry id 102; an empty array throws instead of
        // failing the assertion.
        assertEquals(102, shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications()[0].getId());

        // The MAC is turned into a BluetoothDevice extra by PhoneEvents.broadcast before the
        // intent is sent.
        PhoneEvents.broadcast(app, BluetoothDevice.ACTION_BOND_STATE_CHANGED, "C8:47:8C:00:11:23");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logged = ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logged.contains("===" + BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        // The device part is expected to print as "null", followed by the MAC passed above.
        assertTrue(logged.contains("BluetoothDevice: null, C8:47:8C:00:11:23"));
    }
}
