/*
 * Robolectric tests that drive the app's watch binding against the watch prepared before each
 * test, using MainScreenTest helpers such as open, idle, text and bound. The QR test clicks
 * through to CaptureActivity, brings up its preview surface by hand and feeds camera images with
 * ShadowPhoneCamera, then reads the watch's log of commands it received. The reconnect test sends
 * Bluetooth state broadcasts, and the device-screen test steps the scan button through its labels
 * and confirms the unbind dialog. Each step is followed by an idle call with a length in ms, and
 * the checks depend on that order.
 */
package com.wellevo.bralazo.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.ShadowPhoneCamera;
import com.wellevo.bralazo.activitys.DeviceActivity;
import com.wellevo.bralazo.modules.zxing.decoding.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import settings.SettingsStore;
import standin.watch.StandInWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A watch bound by its QR code from the Device tab, the saved watch found again, and the
 * device screen (Home's device icon) scanning, binding and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWatchTest extends MainScreenTest {
    /**
     * Replaced before every test by phoneWithWatchNearby, so no test sees another test's watch.
     */
    private StandInWatch watch;

    @Before
    public void phoneWithWatchNearby() throws Exception {
        watch = watchNearby();
    }

    @Test
    public void qrCodeShownToTheCameraBindsTheWatch() throws Exception {
        MainActivityNew main = open();
        main.findViewById(R.id.main_tab_device).performClick();
        main.findViewById(R.id.device_frg_qrcode).performClick();
        idle(300);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The Intent the Device tab started is passed in, so CaptureActivity is built with the
        // same extras the app gave it.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, started).setup().visible();
        CaptureActivity capture = controller.get();
        SurfaceView preview = capture.findViewById(R.id.zxing_capture_preview_view);
        // Robolectric gives the preview a fake holder, so the test calls surfaceCreated itself on
        // each registered callback. The loop runs over a copy, so a callback that adds or removes
        // callbacks while handling the call cannot disturb it.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        // A dialog over the scanner pauses it without stopping it; back, it scans again.
        controller.pause().resume();

        // A code without the expected form only shows the toast, and the scanner stays open for
        // the next frame.
        ShadowPhoneCamera.show(qr("hello-world"));
        idle(0);
        assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        // The text is "01-", then the watch address without colons, then "-", then the trimmed
        // bt_mac setting without colons; an address AA:BB:CC:DD:EE:FF gives "01-AABBCCDDEEFF-"
        // followed by that MAC.
        ShadowPhoneCamera.show(qr("01-" + watch.getAddress().replace(":", "") + "-" + watch.setting("bt_mac").trim().replace(":", "")));
        idle(0);
        assertTrue(capture.isFinishing());

        idle(3000);
        assertEquals(main.getString(R.string.device_frg_status_connected), text(main, R.id.device_frg_status));
        assertEquals("80%", text(main, R.id.device_frg_electricity));
        List<String> asked = new ArrayList<>();
        // Lines starting with "< " are commands the watch received, and each must have passed its
        // checksum. Characters 7 and 8 are the command code: for "< FFF6 60 ..." substring(7, 9)
        // is "60".
        for (String line : watch.getLog()) {
            if (line.startsWith("< ")) {
                assertTrue(line, line.endsWith("checksum ok"));
                asked.add(line.substring(7, 9));
            }
        }
        // Only the first seven commands and their order are checked; later ones may be anything.
        assertEquals(List.of("01", "62", "02", "0B", "0F", "37", "33"), asked.subList(0, 7));
    }

    @Test
    public void savedWatchReconnectsAtStartAndAfterBluetoothComesBack() {
        // A later start of the app: its service reads the saved watch.
        bound(watch);
        MainActivityNew main = open();
        main.findViewById(R.id.main_tab_device).performClick();
        idle(3000);
        assertEquals(main.getString(R.string.device_frg_status_connected), text(main, R.id.device_frg_status));

        // The helper's own 300 ms idle is enough for the tab to show disconnected.
        bluetooth(main, BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF);
        assertEquals(main.getString(R.string.device_frg_status_disconnected), text(main, R.id.device_frg_status));
        bluetooth(main, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON);
        // Reconnecting after Bluetooth returns gets a longer wait than the 3000 ms used at start.
        idle(5000);
        assertEquals(main.getString(R.string.device_frg_status_connected), text(main, R.id.device_frg_status));
    }

    @Test
    public void deviceScreenScansAgainAfterAStopThenBindsAndUnbinds() {
        MainActivityNew main = open();
        main.findViewById(R.id.home_img_device).performClick();
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        Button scan = device.findViewById(R.id.device_btn_scan);
        ListView list = device.findViewById(R.id.device_listview);
        // Click one starts a scan, click two stops it (label back to device_btn_scan), click three
        // starts again (device_btn_cancel) and must still list the watch first.
        scan.performClick();
        idle(600);
        scan.performClick();
        idle(600);
        assertEquals(device.getString(R.string.device_btn_scan), scan.getText().toString());
        scan.performClick();
        idle(600);
        assertEquals(device.getString(R.string.device_btn_cancel), scan.getText().toString());
        assertEquals(watch.getName(), ((BluetoothDevice) list.getAdapter().getItem(0)).getName());

        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(3000);
        assertEquals(watch.getName(), text(device, R.id.device_name));
        assertEquals(device.getString(R.string.device_btn_unbind), scan.getText().toString());
        // Unbinding asks for confirmation first; the dialog's left button confirms and clears the
        // saved deviceAddress to an empty string.
        scan.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unbind_btn_left).performClick();
        idle(600);
        assertEquals(device.getString(R.string.device_btn_scan0), scan.getText().toString());
        assertEquals("", SettingsStore.getInstance().getString("deviceAddress"));
    }

    /**
     * At least two states are needed, since the adapter's enabled flag comes from the second one;
     * (TURNING_OFF, OFF) sets it to false, then sends both broadcasts in that order.
     */
    private static void bluetooth(Activity activity, int... states) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(states[1] == BluetoothAdapter.STATE_ON);
        for (int state : states) {
            activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        idle(300);
    }

    /**
     * The code is written as a 300 by 300 PNG in a temp file, which ShadowPhoneCamera.show takes
     * as the camera's image.
     */
    private static File qr(String text) throws Exception {
        File file = File.createTempFile("code", ".png");
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "PNG", file.toPath());
        return file;
    }

}
