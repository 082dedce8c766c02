package com.wellevo.bralazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import scan.BleScanManager;

/** J20: the app starts, binds MControlService, and the service builds and wires its modules. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {

    @Test
    public void appBindsTheServiceWhichBuildsItsModules() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        // A phone with BLE, and a fresh process: no manager left over from an earlier test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        CommonManager.instance = null;
        shadowOf(Looper.getMainLooper()).idle();

        SyncManager syncManager = SyncManager.getInstance();
        BleConnector connector = (BleConnector) syncManager.bleHolder.c;
        assertEquals("0000fff0-0000-1000-8000-00805f9b34fb", connector.serviceUuid.toString());
        assertEquals("0000fff6-0000-1000-8000-00805f9b34fb", connector.writeUuid.toString());
        assertEquals("0000ffe2-0000-1000-8000-00805f9b34fb", connector.otherUuids[1].toString());
        assertTrue(connector.dataListeners.contains(WatchDataHandler.getInstance()));
        assertSame(syncManager.refreshTask, WatchDataHandler.getInstance().callback);
        assertSame(syncManager, ((BleScanManager) syncManager.scanModule.primary).scanListener);
        assertEquals(4, CommonManager.getInstance().listeners.size());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
