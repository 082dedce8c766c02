package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.wellevo.bralazo.MControlService;
import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.entitys.RealTimeInfo;
import com.wellevo.bralazo.entitys.SumSportInfo;
import com.wellevo.bralazo.event.SppDataEvent;

import app.ble.BleConnector;
import app.camera.SyncManager;
import settings.SettingsStore;
import standin.watch.StandInWatch;
import storage.DbHelper;

/**
 * Watch replies through the app's inbound dispatch, and the handshake's resend, with the BLE
 * module built by MControlService as the program builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest extends MainScreenTest {
    private static final String ADDRESS = "C8:47:8C:00:11:22";
    /**
     * Every posted message is kept in arrival order; tests read the last one.
     */
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void startService() {
        Application app = RuntimeEnvironment.getApplication();
        // The feature flag and the enabled adapter must be in place before create, because
        // MControlService builds the BLE module only when Bluetooth is supported.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildService(MControlService.class).create();
        // Registered after create, so messages posted while the service starts are not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SppDataEvent event) {
        messages.add(event.getMsg());
    }

    @Test
    public void realTimeFrameIsReadAndPassedOnAsMessage9() {
        // steps 8000, SpO2 98, heart rate 72, kcal 300, distance 5800, sport time 30 (low byte first)
        WatchDataHandler.getInstance().handleReceivedData(ADDRESS, "fff7",
                frame(0x09, 0x00, 0x1F, 0x40, 0, 98, 72, 0x00, 0x01, 0x2C, 0x00, 0x16, 0xA8, 0x1E, 0x00));
        // The last message is the one posted for this frame; earlier entries may come from the
        // service.
        Message last = messages.get(messages.size() - 1);
        assertEquals(9, last.what);
        RealTimeInfo info = (RealTimeInfo) last.obj;
        // The multi-byte fields are read high byte first except the sport time. So 0x1F40 is 8000,
        // 0x012C is 300 and 0x16A8 is 5800, while 0x1E then 0x00 gives 30.
        assertEquals(8000, info.getStep());
        assertEquals(98, info.getBloodOxygen());
        assertEquals(72, info.getHeartrate());
        assertEquals(300, info.getCalorie(), 0);
        assertEquals(5800, info.getDistance(), 0);
        assertEquals(30, info.getSportTime());
        // The frame's heart rate is also kept in the settings under real_time_heart_rate.
        assertEquals(72, SettingsStore.getInstance().preferences.getInt("real_time_heart_rate", 0));
    }

    @Test
    public void dayTotalsInTwoFramesAreStoredAsOneRow() throws Exception {
        // 2024-05-17 (digits as hex): steps 8000, active 110 min, kcal 350; distance 6600, sport 95 min
        WatchDataHandler handler = WatchDataHandler.getInstance();
        handler.handleReceivedData(ADDRESS, "fff7", frame(0x07, 0, 1, 0x24, 0x05, 0x17, 0x00, 0x1F, 0x40, 0, 0, 110, 0x00, 0x01, 0x5E));
        // This second frame carries the same date bytes as the first. Its distance 0x19C8, which
        // is 6600, must land in the same row as the first frame's 8000 steps (0x1F40) and 350 kcal
        // (0x015E).
        handler.handleReceivedData(ADDRESS, "fff7", frame(0x07, 1, 1, 0x24, 0x05, 0x17, 0x00, 0x19, 0xC8, 0x00, 95));
        SumSportInfo day = DbHelper.getDbManager().selector(SumSportInfo.class)
                .where("date", "=", "2024-05-17 00:00:00").findFirst();
        assertEquals(8000, day.getStep());
        assertEquals(350, day.getCalorie(), 0);
        assertEquals(6600, day.getDistance(), 0);
        assertEquals(95, day.getSportTime());
    }

    @Test
    public void silentWatchIsSentTheTimeAgainEveryThreeSeconds() throws Exception {
        // The watch never answers 0x01, the time command.
        StandInWatch watch = connect(0x01);
        // After connect's 500 ms idle, the time command has gone out once.
        assertEquals(1, count(watch, "< FFF6 01 "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds give exactly one resend, two sends in all.
        assertEquals(2, count(watch, "< FFF6 01 "));
    }

    @Test
    public void failedDetailReplyAsksTheWatchForTheSameDayAgain() throws Exception {
        StandInWatch watch = connect(0x43);
        // Reset so that the single failed reply below leaves the counter at exactly 1.
        SyncManager.getInstance().dayCounter = 0;
        // 0xC3: command 0x43 with the top bit set, the watch's "failed" reply
        WatchDataHandler.getInstance().handleReceivedData(ADDRESS, "fff7", frame(0xC3));
        assertEquals(1, SyncManager.getInstance().dayCounter);
        // %02X writes the day id as two upper-case hex digits, as the log shows bytes; for
        // example, id 3 gives "03". The same day must be requested exactly once.
        assertEquals(1, count(watch, "< FFF6 43 " + String.format("%02X", SyncManager.getInstance().detailSportDayId)));
    }

    /** The stand-in watch, found and connected through the app's BleConnector; it ignores cmd. */
    private StandInWatch connect(int silentCmd) throws Exception {
        StandInWatch watch = StandInWatch.parse("name = WATCH-S1\nmac = " + ADDRESS + "\n").attach();
        watch.setSilent(silentCmd);
        BleConnector connector = (BleConnector) SyncManager.getInstance().bleHolder.c;
        connector.connect(watch.getAddress(), true);
        // Half a second of main-looper time lets the connection and its first commands run before
        // the test checks the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return watch;
    }

    private static int count(StandInWatch watch, String prefix) {
        int n = 0;
        // A copy of the log is counted, so lines the watch adds during the loop do not change the
        // collection being iterated.
        for (String line : new ArrayList<>(watch.getLog())) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Values are cut to their low byte and padded with zeros to 16 bytes. More than 16 values
     * throw ArrayIndexOutOfBoundsException.
     */
    private static byte[] frame(int... values) {
        byte[] f = new byte[16];
        for (int i = 0; i < values.length; i++) {
            f[i] = (byte) values[i];
        }
        // Byte 15 is overwritten with the checksum, so a 16th value never survives. Byte 15 is
        // still 0 when the checksum is computed unless a 16th value was given.
        f[15] = CommandPacketBuilder.computeChecksum(f);
        return f;
    }
}
