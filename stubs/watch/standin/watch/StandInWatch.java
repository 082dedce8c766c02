/*
 * Stands in for the real watch (a device), which is not here. It is found by the BLE scan, takes
 * the GATT connection, speaks the watch's 16-byte packet protocol from the state file it was
 * loaded with, and reaches the app only through Robolectric's Bluetooth shadows.
 */
package standin.watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Use: {@code StandInWatch.load(file).attach()} once the phone's Bluetooth adapter is on, and name
 * {@link ShadowWatchGatt} in {@code @Config(shadows = ...)} so the app's writes reach the watch.
 * Every packet received and sent is logged ({@link #getLog()}, and System.out with "[watch]").
 */
public final class StandInWatch {
    static final UUID CCCD = uuid("2902");
    private static final Map<String, StandInWatch> ATTACHED = new HashMap<>();

    private final WatchState state;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> alerts = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final java.io.ByteArrayOutputStream pushing = new java.io.ByteArrayOutputStream();
    private final Map<Integer, Integer> silent = new HashMap<>();
    private Handler main;
    private ScanResult advertisement;
    /** Watch clock minus phone clock, set by command 01. */
    private long clockOffset;
    private BluetoothDevice classic;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyMain;
    private BluetoothGattCharacteristic notifyDial;
    private int dialSize = -1;
    private int blockIndex = -1;
    private final ByteArrayOutputStream block = new ByteArrayOutputStream();
    private final TreeMap<Integer, byte[]> blocks = new TreeMap<>();
    private byte[] installedDial;

    private StandInWatch(WatchState state) {
        this.state = state;
    }

    public static StandInWatch load(File file) throws IOException {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return new StandInWatch(WatchState.read(reader));
        }
    }

    public static StandInWatch parse(String text) throws IOException {
        return new StandInWatch(WatchState.read(new StringReader(text)));
    }

    public String getName() {
        return state.settings.get("name");
    }

    public String getAddress() {
        return state.settings.get("mac");
    }

    /** A setting as it now stands, in the state file's format (the phone may have changed it). */
    public String setting(String key) {
        return state.settings.get(key);
    }

    public List<String> getLog() {
        return log;
    }

    /** Alert categories received with command 4D, oldest first. */
    public List<Integer> getAlerts() {
        return alerts;
    }

    /** Texts received by the message push (0x5A title, 0x5B text), oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** The last watch face received completely by the dial transfer, or null. */
    public byte[] getInstalledDial() {
        return installedDial;
    }

    /** The watch ignores command cmd (no state change, no answer) from now on. */
    public void setSilent(int cmd) {
        silent.put(cmd & 0xFF, -1);
    }

    /** The watch ignores the next {@code times} packets of command cmd. */
    public void setSilent(int cmd, int times) {
        silent.put(cmd & 0xFF, times);
    }

    public void clearSilent() {
        silent.clear();
    }

    /**
     * Makes the watch known to the phone: its BLE device (name, GATT services on connect), a scan
     * result under its name and address, and the classic device of bt_mac, which accepts bonding.
     */
    public StandInWatch attach() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(getAddress());
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(getName());
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onConnect);
        synchronized (ATTACHED) {
            ATTACHED.put(getAddress(), this);
        }
        String btMac = state.settings.get("bt_mac").trim();
        if (!btMac.isEmpty()) {
            classic = adapter.getRemoteDevice(btMac);
            ShadowBluetoothDevice shadowClassic = Shadow.extract(classic);
            shadowClassic.setName(getName());
            shadowClassic.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
            shadowClassic.setCreatedBond(true);
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("Bluetooth is off: turn the adapter on before attach()");
        }
        advertisement = scanResult(device);
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        // Scans already running hear of the watch now; later ones once started (ShadowWatchScanner).
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowScanner.getActiveScans()) {
            advertise(scan.scanFilters(), scan.scanCallback());
        }
        log("attached: " + getName() + " " + getAddress() + (classic != null ? ", classic " + btMac : ""));
        return this;
    }

    /** Each attached watch's advertisement reaches a scan after startScan has returned. */
    static void scanStarted(List<ScanFilter> filters, ScanCallback callback) {
        synchronized (ATTACHED) {
            for (StandInWatch watch : ATTACHED.values()) {
                watch.advertise(filters, callback);
            }
        }
    }

    private void advertise(List<ScanFilter> filters, ScanCallback callback) {
        if (callback == null || !matches(filters, advertisement)) {
            return;
        }
        // A phone scanning with CALLBACK_TYPE_ALL_MATCHES reports each advertising packet it
        // receives, but here a scan hears of the watch only once, either when the scan starts or
        // when attach() runs.
        post(() -> {
            ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            if (scanner.getScanCallbacks().contains(callback)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        });
    }

    /** The watch drops the GATT link, as when it goes out of range. */
    public void disconnect() {
        BluetoothGatt link = gatt;
        gatt = null;
        if (link != null) {
            log("link dropped by the watch");
            ShadowBluetoothGatt shadowGatt = Shadow.extract(link);
            post(() -> shadowGatt.notifyDisconnection(getAddress()));
        }
    }

    // What the watch sends by itself.

    public boolean sendFindPhone() {
        return send(frame(0x29, 1));
    }

    /** The shutter button, shown by the watch only while the phone's camera screen is open (it sent 4C 00). */
    public boolean sendShutter() {
        if (state.number("camera") != 0) {
            log("shutter: camera mode is off, nothing sent");
            return false;
        }
        return send(frame(0x4C, 1));
    }

    public boolean sendLocationRequest() {
        return send(frame(0x54));
    }

    /** volume 1 up / 2 down, track 1 previous / 2 next / 3 forward / 4 rewind, play 1 = play/pause; 0 = none. */
    public boolean sendMediaKey(int volume, int track, int play) {
        return send(frame(0x53, volume, track, play));
    }

    public boolean sendBattery(int percent) {
        set("battery", String.valueOf(percent));
        return send(frame(0x13, percent / 10));
    }

    public boolean sendRealTime() {
        return send(realTime());
    }

    // The link.

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        BluetoothGattService mainService = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mainService.addCharacteristic(characteristic("fff6", false));
        notifyMain = characteristic("fff7", true);
        mainService.addCharacteristic(notifyMain);
        BluetoothGattService dialService = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        dialService.addCharacteristic(characteristic("ffe1", false));
        notifyDial = characteristic("ffe2", true);
        dialService.addCharacteristic(notifyDial);
        dialService.addCharacteristic(characteristic("ffe3", false));
        shadowGatt.addDiscoverableService(mainService);
        shadowGatt.addDiscoverableService(dialService);
        shadowGatt.allowCharacteristicNotification(notifyMain);
        shadowGatt.allowCharacteristicNotification(notifyDial);
        log("GATT connection from the phone");
        if (!(shadowGatt instanceof ShadowWatchGatt)) {
            log("warning: ShadowWatchGatt is not in @Config(shadows): the phone's writes will not reach the watch");
        }
        // connectGatt has not returned yet; the connection is reported once it has.
        post(() -> {
            if (gatt == newGatt) {
                shadowGatt.notifyConnection(getAddress());
            }
        });
        walk(newGatt);
    }

    /**
     * walk = SECONDS STEPS: while this link is up, the wearer walks STEPS steps every SECONDS
     * seconds (main looper time) and the watch sends its real-time values (09), as a worn watch
     * does by itself. Empty: the watch sends 09 only when asked (55).
     */
    private void walk(BluetoothGatt link) {
        String[] w = state.settings.get("walk").trim().split("\\s+");
        if (w[0].isEmpty()) {
            return;
        }
        long every = Long.parseLong(w[0]) * 1000;
        int steps = Integer.parseInt(w[1]);
        post(() -> main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gatt != link) {
                    return;
                }
                LocalDateTime t = now();
                state.day(t.toLocalDate()).steps[(t.getHour() * 60 + t.getMinute()) / 15] += steps;
                send(realTime());
                main.postDelayed(this, every);
            }
        }, every));
    }

    static StandInWatch attachedTo(BluetoothGatt gatt) {
        synchronized (ATTACHED) {
            return ATTACHED.get(gatt.getDevice().getAddress());
        }
    }

    /** A write of the phone on one of the watch's characteristics (called by ShadowWatchGatt). */
    synchronized void received(BluetoothGatt from, BluetoothGattCharacteristic c, byte[] value, int writeType) {
        if (from != gatt || value == null) {
            return;
        }
        String id = shortId(c.getUuid()).toUpperCase();
        boolean dial = c.getService() != null && shortId(c.getService().getUuid()).equals("ffe0");
        if (dial && writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            if (blockIndex < 0) {
                log("< " + id + " data " + value.length + " B outside a block: dropped");
            } else {
                block.write(value, 0, value.length);
                log("< " + id + " data " + value.length + " B (block " + blockIndex + ": " + block.size() + " B)");
            }
            return;
        }
        if (value.length != 16) {
            log("< " + id + " " + hex(value) + "  dropped: " + value.length + " bytes, not 16");
            return;
        }
        boolean ok = checksum(value) == (value[15] & 0xFF);
        log("< " + id + " " + hex(value) + "  checksum " + (ok ? "ok" : String.format("BAD (sum is %02X)", checksum(value))));
        int cmd = value[0] & 0xFF;
        Integer times = silent.get(cmd);
        if (times != null) {
            if (times > 0 && --times == 0) {
                silent.remove(cmd);
            } else {
                silent.put(cmd, times);
            }
            log("  silent: " + hex(value).substring(0, 2) + " not answered");
            return;
        }
        List<byte[]> out = new ArrayList<>();
        if (ok) {
            if (dial) {
                answerDial(cmd, value, out);
            } else if (answer(cmd, value, out)) {
                return;
            }
        }
        if (out.isEmpty()) {
            out.add(frame(cmd | 0x80));
        }
        for (byte[] f : out) {
            notify(dial ? notifyDial : notifyMain, f);
        }
    }

    private void notify(BluetoothGattCharacteristic c, byte[] f) {
        log("> " + shortId(c.getUuid()).toUpperCase() + " " + hex(f) + "  checksum " + hex(f).substring(45));
        BluetoothGatt link = gatt;
        post(() -> deliver(link, c, f));
    }

    private void deliver(BluetoothGatt link, BluetoothGattCharacteristic c, byte[] f) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(link);
        if (link != gatt || !shadowGatt.isConnected()) {
            log("  not delivered, link closed: " + hex(f));
        } else if (!notifying(c)) {
            log("  not delivered, notifications of " + shortId(c.getUuid()) + " are off: " + hex(f));
        } else {
            c.setValue(f);
            // As on a phone, the app hears the notification on a Binder thread, not the main one.
            Thread binder = new Thread(() -> shadowGatt.getGattCallback().onCharacteristicChanged(link, c, f.clone()), "binder");
            binder.start();
            // On a phone, the Binder thread does not hold up the sender; here join() keeps the
            // main looper waiting until the app's onCharacteristicChanged has returned, so each
            // notification is handled before the next posted task runs.
            try {
                binder.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean notifying(BluetoothGattCharacteristic c) {
        BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
        byte[] v = cccd == null ? null : cccd.getValue();
        // The low two bits of the phone's own descriptor object decide this here (bit 0
        // notifications, bit 1 indications). A GATT server instead goes by the value its client
        // has written to it, so a value set on the phone's copy but never written counts here and
        // would not on a watch.
        return v != null && v.length > 0 && (v[0] & 3) != 0;
    }

    /** Frames the watch sends by itself go by BLE, or by the classic SPP socket when only that is up. */
    private synchronized boolean send(byte[] f) {
        BluetoothGatt link = gatt;
        if (link != null && ((ShadowBluetoothGatt) Shadow.extract(link)).isConnected() && notifying(notifyMain)) {
            notify(notifyMain, f);
            return true;
        }
        BluetoothSocket socket = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        if (classic != null && socket != null && socket.isConnected()) {
            log("> SPP " + hex(f) + "  checksum " + hex(f).substring(45));
            try {
                ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
                shadowSocket.getInputStreamFeeder().write(f);
                shadowSocket.getInputStreamFeeder().flush();
                return true;
            } catch (IOException e) {
                log("  SPP write failed: " + e.getMessage());
                return false;
            }
        }
        log("not sent, no link: " + hex(f));
        return false;
    }

    // The protocol.

    /** Fills out with the answer; an empty out means the error reply cmd|0x80. True: no answer at all. */
    private boolean answer(int cmd, byte[] v, List<byte[]> out) {
        int b1 = v[1] & 0xFF;
        switch (cmd) {
            case 0x01: {
                LocalDateTime time = dateTime(v, 1);
                if (time != null) {
                    clockOffset = Duration.between(LocalDateTime.now(), time).toMillis();
                    log("  clock set to " + time);
                    out.add(v.clone());
                }
                break;
            }
            case 0x41: {
                LocalDateTime t = now();
                out.add(frame(0x41, bcd(t.getYear() % 100), bcd(t.getMonthValue()), bcd(t.getDayOfMonth()),
                        bcd(t.getHour()), bcd(t.getMinute()), bcd(t.getSecond())));
                break;
            }
            case 0x02:
                set("profile", b1 + " " + (v[2] & 0xFF) + " " + (v[3] & 0xFF) + " " + (v[4] & 0xFF) + " " + (v[5] & 0xFF));
                out.add(v.clone());
                break;
            case 0x42: {
                int[] p = state.ints("profile");
                out.add(frame(0x42, p[0], p[1], p[2], p[3]));
                break;
            }
            case 0x0B:
                set("goal", String.valueOf(be(v, 2, 4)));
                out.add(v.clone());
                break;
            case 0x4B: {
                int goal = state.number("goal");
                out.add(frame(0x4B, 0, goal >> 24, goal >> 16, goal >> 8, goal));
                break;
            }
            case 0x0F:
            case 0x37:
            case 0x0E:
                set(cmd == 0x0F ? "unit" : cmd == 0x37 ? "time_format" : "brightness", String.valueOf(b1));
                out.add(v.clone());
                break;
            case 0x4F:
            case 0x38:
            case 0x4E:
                out.add(frame(cmd, state.number(cmd == 0x4F ? "unit" : cmd == 0x38 ? "time_format" : "brightness")));
                break;
            case 0x13:
                out.add(frame(0x13, state.number("battery") / 10));
                break;
            case 0x27: {
                String fw = state.settings.get("firmware").trim();
                out.add(frame(0x27, Integer.parseInt(fw.substring(0, 2), 16), Integer.parseInt(fw.substring(2, 4), 16),
                        Integer.parseInt(fw.substring(4, 6), 16), Integer.parseInt(fw.substring(6, 8), 16)));
                break;
            }
            case 0x62:
                out.add(frame(0x62, state.number("remind_mode"), state.number("msg_push"), state.number("sport_ui"),
                        state.number("sleep_ui"), state.number("hr_ui"), state.featureBits()));
                // Nothing in the app asks for 59: a watch that takes faces tells its dial after its type.
                if (state.settings.get("features").contains("download_dial")) {
                    answer(0x59, v, out);
                }
                break;
            case 0x32:
            case 0x25:
            case 0x51: {
                int[] t = {unbcd(v[2]), unbcd(v[3]), unbcd(v[4]), unbcd(v[5])};
                if (t[0] >= 0 && t[0] < 24 && t[1] >= 0 && t[1] < 60 && t[2] >= 0 && t[2] < 24 && t[3] >= 0 && t[3] < 60) {
                    set(rangeKey(cmd), b1 + " " + hhmm(t[0] * 60 + t[1]) + " " + hhmm(t[2] * 60 + t[3]));
                    out.add(v.clone());
                }
                break;
            }
            case 0x33:
            case 0x26:
            case 0x52: {
                int[] r = state.ints(rangeKey(cmd));
                out.add(frame(cmd, r[0], bcd(r[1] / 60), bcd(r[1] % 60), bcd(r[2] / 60), bcd(r[2] % 60)));
                break;
            }
            case 0x23: {
                // Week bits, most significant first, sit in bytes 2, 5, 11, 10, 9, 8, 7, 6.
                int[] at = {2, 5, 11, 10, 9, 8, 7, 6};
                StringBuilder week = new StringBuilder();
                for (int i : at) {
                    week.append(v[i] == 0 || v[i] == 1 ? String.valueOf(v[i]) : "?");
                }
                int hour = unbcd(v[3]);
                int minute = unbcd(v[4]);
                if (b1 <= 2 && week.indexOf("?") < 0 && hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                    set("alarm." + b1, hhmm(hour * 60 + minute) + " " + week);
                    out.add(v.clone());
                }
                break;
            }
            case 0x24:
                if (b1 <= 2) {
                    String[] alarm = state.settings.get("alarm." + b1).trim().split("\\s+");
                    int time = WatchState.minute(alarm[0]);
                    byte[] f = frame(0x24, b1, 0, bcd(time / 60), bcd(time % 60));
                    int[] at = {2, 5, 11, 10, 9, 8, 7, 6};
                    for (int i = 0; i < 8; i++) {
                        f[at[i]] = (byte) (alarm[1].charAt(i) - '0');
                    }
                    f[15] = (byte) checksum(f);
                    out.add(f);
                }
                break;
            case 0x60:
                set("remind", b1 + " " + (v[2] & 0xFF) + " " + (v[3] & 0xFF));
                out.add(v.clone());
                break;
            case 0x61: {
                int[] r = state.ints("remind");
                out.add(frame(0x61, r[0], r[1], r[2]));
                break;
            }
            case 0x4C:
                // Acknowledged with byte 1 = 0: 4C 01 from the watch is its shutter button.
                set("camera", String.valueOf(b1));
                out.add(frame(0x4C, 0));
                break;
            case 0x5A:
            case 0x5B:
                // The message push: 13 text bytes a packet, index 19 ends the text. No answer.
                int end = 15;
                while (end > 2 && v[end - 1] == 0) end--;
                pushing.write(v, 2, end - 2);
                if (b1 == 19) {
                    String text = new String(pushing.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
                    messages.add((cmd == 0x5A ? "title: " : "text: ") + text);
                    log("  pushed " + messages.get(messages.size() - 1));
                    pushing.reset();
                }
                return true;
            case 0x4D:
                alerts.add(b1);
                log("  alert, category " + b1);
                out.add(v.clone());
                break;
            case 0x2A:
                set("call", String.valueOf(b1));
                out.add(v.clone());
                break;
            case 0x28:
            case 0xA8:
                // The watch rings: 28 acknowledges. A8 (28 | 0x80) is the app's failure reply, as
                // B2 is for 32, so the stand-in never sends it.
                log("  ringing");
                out.add(frame(0x28));
                break;
            case 0x55: {
                out.add(v.clone());
                int bpm = live("live_hr", false);
                if (bpm > 0) {
                    LocalDateTime t = now();
                    state.measures.add(new Object[]{t.toLocalDate(), t.getHour() * 60 + t.getMinute(), bpm});
                    log("  measured " + bpm + " bpm");
                }
                out.add(realTime());
                break;
            }
            case 0x56: {
                List<Object[]> m = new ArrayList<>(state.measures);
                m.sort((a, b) -> ((LocalDate) a[0]).atStartOfDay().plusMinutes((Integer) a[1])
                        .compareTo(((LocalDate) b[0]).atStartOfDay().plusMinutes((Integer) b[1])));
                m = m.subList(Math.max(0, m.size() - 30), m.size());
                for (int idx = 0; idx < 15; idx++) {
                    byte[] f = frame(0x56, idx);
                    for (int r = 0; r < 2 && idx * 2 + r < m.size(); r++) {
                        Object[] rec = m.get(idx * 2 + r);
                        LocalDate d = (LocalDate) rec[0];
                        int minute = (Integer) rec[1];
                        int[] fields = {bcd(d.getYear() % 100), bcd(d.getMonthValue()), bcd(d.getDayOfMonth()),
                                bcd(minute / 60), bcd(minute % 60), (Integer) rec[2]};
                        for (int i = 0; i < 6; i++) {
                            f[2 + r * 6 + i] = (byte) fields[i];
                        }
                    }
                    f[15] = (byte) checksum(f);
                    out.add(f);
                }
                break;
            }
            case 0x57: {
                int y = unbcd(v[2]);
                int mo = unbcd(v[3]);
                int d = unbcd(v[4]);
                int h = unbcd(v[8]);
                int mi = unbcd(v[9]);
                if (y >= 0 && mo >= 1 && mo <= 12 && d >= 1 && d <= 31 && h >= 0 && h < 24 && mi >= 0 && mi < 60) {
                    set("menstrual", b1 + " " + String.format("20%02d-%02d-%02d", y, mo, d) + " " + (v[5] & 0xFF) + " "
                            + (v[6] & 0xFF) + " " + (v[7] & 0xFF) + " " + hhmm(h * 60 + mi));
                    out.add(v.clone());
                }
                break;
            }
            case 0x58: {
                String[] m = state.settings.get("menstrual").trim().split("\\s+");
                LocalDate start = WatchState.date(m[1]);
                int remind = WatchState.minute(m[5]);
                out.add(frame(0x58, Integer.parseInt(m[0]), bcd(start.getYear() % 100), bcd(start.getMonthValue()),
                        bcd(start.getDayOfMonth()), Integer.parseInt(m[2]), Integer.parseInt(m[3]), Integer.parseInt(m[4]),
                        bcd(remind / 60), bcd(remind % 60)));
                break;
            }
            case 0x59: {
                int[] d = state.ints("dial");
                out.add(frame(0x59, d[0] >> 8, d[0], d[1] >> 8, d[1], d[2], d[3]));
                break;
            }
            case 0x63:
            case 0x64:
                set("gear", b1 + " " + (v[2] & 0xFF) + " " + (v[3] & 0xFF));
                out.add(v.clone());
                break;
            case 0x65: {
                String[] hands = state.settings.get("hands").trim().split("\\s+");
                set("hands", b1 + " " + (v[2] & 0xFF) + " " + hands[2]);
                out.add(v.clone());
                break;
            }
            case 0x66: {
                int h = unbcd(v[1]);
                int mi = unbcd(v[2]);
                if (h >= 0 && h < 24 && mi >= 0 && mi < 60) {
                    String[] hands = state.settings.get("hands").trim().split("\\s+");
                    set("hands", hands[0] + " " + hands[1] + " " + hhmm(h * 60 + mi));
                    out.add(v.clone());
                }
                break;
            }
            case 0x54:
                // The phone's answer to the watch's location request: no reply.
                set("location", Float.intBitsToFloat(be(v, 2, 4)) + " " + Float.intBitsToFloat(be(v, 6, 4)) + " "
                        + Float.intBitsToFloat(be(v, 10, 4)));
                return true;
            case 0xD4:
                set("location", "none");
                return true;
            case 0x07:
            case 0x43:
            case 0x50:
            case 0x2F:
                history(cmd, b1, out);
                break;
            default:
                log("  unknown command");
        }
        return false;
    }

    private static String rangeKey(int cmd) {
        return cmd == 0x32 || cmd == 0x33 ? "sleep_window" : cmd == 0x25 || cmd == 0x26 ? "sit_reminder" : "hr_monitor";
    }

    /** Day totals (07, two frames), slots (43, 96 frames), heart rate (50, 96) and SpO2 (2F, 32) of a day offset. */
    private void history(int cmd, int offset, List<byte[]> out) {
        if (offset > (cmd == 0x07 || cmd == 0x43 ? 14 : 6)) {
            return;
        }
        LocalDate date = now().toLocalDate().minusDays(offset);
        WatchState.Day day = state.days.get(date);
        if (day == null && offset == 0) {
            day = new WatchState.Day();
        }
        if (day == null) {
            if (cmd != 0x07) {
                out.add(frame(cmd));
            }
            log("  no data for " + date);
            return;
        }
        int y = bcd(date.getYear() % 100);
        int m = bcd(date.getMonthValue());
        int d = bcd(date.getDayOfMonth());
        if (cmd == 0x07) {
            int[] t = state.totals(day);
            out.add(frame(0x07, 0, offset, y, m, d, t[0] >> 16, t[0] >> 8, t[0], t[1] >> 16, t[1] >> 8, t[1], t[2] >> 16, t[2] >> 8, t[2]));
            out.add(frame(0x07, 1, offset, y, m, d, t[3] >> 16, t[3] >> 8, t[3], t[4] >> 8, t[4]));
        } else if (cmd == 0x43) {
            for (int i = 0; i < 96; i++) {
                int[] s = new int[4];
                for (int n = 0; n < 4; n++) {
                    s[n] = day.sleep[i * 8 + n * 2] << 4 | day.sleep[i * 8 + n * 2 + 1];
                }
                out.add(frame(0x43, 0xF0, y, m, d, i, 0, 0, 0, day.steps[i] >> 8, day.steps[i], s[0], s[1], s[2], s[3]));
            }
        } else if (cmd == 0x50) {
            for (int i = 0; i < 96; i++) {
                int[] a = day.hr[i * 3];
                int[] b = day.hr[i * 3 + 1];
                int[] c = day.hr[i * 3 + 2];
                out.add(frame(0x50, 0xF0, y, m, d, i, a[0], a[1], a[2], b[0], b[1], b[2], c[0], c[1], c[2]));
            }
        } else {
            for (int i = 0; i < 32; i++) {
                int[] s = day.spo2;
                int o = i * 9;
                out.add(frame(0x2F, 0xF0, y, m, d, i, s[o], s[o + 1], s[o + 2], s[o + 3], s[o + 4], s[o + 5], s[o + 6], s[o + 7], s[o + 8]));
            }
        }
    }

    /** Real-time values (09): today's steps, SpO2, heart rate, kcal, distance, sport time (low byte first). */
    private byte[] realTime() {
        WatchState.Day day = state.days.get(now().toLocalDate());
        int[] t = state.totals(day != null ? day : new WatchState.Day());
        return frame(0x09, t[0] >> 16, t[0] >> 8, t[0], 0, live("live_spo2", true), live("live_hr", false),
                t[2] >> 16, t[2] >> 8, t[2], t[3] >> 16, t[3] >> 8, t[3], t[4], t[4] >> 8);
    }

    /** The live setting, or else the last sample of today up to the watch's time. */
    private int live(String key, boolean spo2) {
        String value = state.settings.get(key).trim();
        if (!value.isEmpty()) {
            return Integer.parseInt(value);
        }
        LocalDateTime t = now();
        WatchState.Day day = state.days.get(t.toLocalDate());
        for (int i = (t.getHour() * 60 + t.getMinute()) / 5; day != null && i >= 0; i--) {
            int v = spo2 ? day.spo2[i] : day.hr[i][0];
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    /** Watch-face transfer on FFE0: 01 size, 02 block header, (data), 03 block check, 04 end. */
    private void answerDial(int cmd, byte[] v, List<byte[]> out) {
        switch (cmd) {
            case 0x01: {
                int size = be(v, 1, 4);
                if (state.ints("dial")[3] != 1) {
                    out.add(frame(0x81, 1));
                } else if (size > state.number("dial_memory")) {
                    out.add(frame(0x81, 2));
                } else {
                    dialSize = size;
                    blocks.clear();
                    blockIndex = -1;
                    block.reset();
                    log("  face of " + size + " B announced");
                    out.add(v.clone());
                }
                break;
            }
            case 0x02:
                if (dialSize >= 0) {
                    blockIndex = be(v, 1, 4);
                    block.reset();
                    out.add(v.clone());
                }
                break;
            case 0x03:
                if (dialSize >= 0 && be(v, 1, 4) == blockIndex) {
                    byte[] data = block.toByteArray();
                    blocks.put(blockIndex, data);
                    block.reset();
                    int sum = blockChecksum(data);
                    out.add(frame(0x03, blockIndex >> 24, blockIndex >> 16, blockIndex >> 8, blockIndex,
                            data.length >> 8, data.length, sum >> 24, sum >> 16, sum >> 8, sum));
                }
                break;
            case 0x04:
                if (v[1] != 0) {
                    log("  transfer aborted by the phone");
                    dialSize = -1;
                    blockIndex = -1;
                    out.add(v.clone());
                } else if (dialSize >= 0) {
                    ByteArrayOutputStream file = new ByteArrayOutputStream();
                    for (byte[] b : blocks.values()) {
                        file.write(b, 0, b.length);
                    }
                    if (file.size() == dialSize) {
                        installedDial = file.toByteArray();
                        log("  face installed: " + dialSize + " B in " + blocks.size() + " blocks");
                        dialSize = -1;
                        blockIndex = -1;
                        out.add(v.clone());
                    } else {
                        log("  face incomplete: " + file.size() + " of " + dialSize + " B");
                    }
                }
                break;
            default:
                log("  unknown command");
        }
    }

    /** Checksum of a dial block: the sum of its bytes taken unsigned. */
    static int blockChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return sum;
    }

    // Helpers.

    private LocalDateTime now() {
        return LocalDateTime.now().plus(Duration.ofMillis(clockOffset));
    }

    /** YY MM DD hh mm ss as BCD at v[at..at+5], or null when not a valid time. */
    private static LocalDateTime dateTime(byte[] v, int at) {
        int[] f = new int[6];
        for (int i = 0; i < 6; i++) {
            f[i] = unbcd(v[at + i]);
            if (f[i] < 0) {
                return null;
            }
        }
        try {
            return LocalDateTime.of(2000 + f[0], f[1], f[2], f[3], f[4], f[5]);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void set(String key, String value) {
        state.settings.put(key, value);
        log("  " + key + " = " + value);
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[watch] " + line);
    }

    private void post(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    static int checksum(byte[] f) {
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            sum += f[i];
        }
        return sum & 0xFF;
    }

    static byte[] frame(int cmd, int... args) {
        byte[] f = new byte[16];
        f[0] = (byte) cmd;
        for (int i = 0; i < args.length; i++) {
            f[i + 1] = (byte) args[i];
        }
        f[15] = (byte) checksum(f);
        return f;
    }

    static int bcd(int value) {
        return value / 10 << 4 | value % 10;
    }

    /** The decimal value of a BCD byte, or -1 when a nibble is not a digit. */
    static int unbcd(byte b) {
        int hi = (b & 0xFF) >> 4;
        int lo = b & 0x0F;
        return hi > 9 || lo > 9 ? -1 : hi * 10 + lo;
    }

    static int be(byte[] v, int at, int n) {
        int value = 0;
        for (int i = 0; i < n; i++) {
            value = value << 8 | (v[at + i] & 0xFF);
        }
        return value;
    }

    static String hhmm(int minute) {
        return String.format("%02d:%02d", minute / 60, minute % 60);
    }

    static String hex(byte[] v) {
        StringBuilder s = new StringBuilder();
        for (byte b : v) {
            s.append(s.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }

    static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    static String shortId(UUID uuid) {
        return uuid.toString().substring(4, 8);
    }

    private static BluetoothGattCharacteristic characteristic(String shortId, boolean notify) {
        BluetoothGattCharacteristic c;
        if (notify) {
            c = new BluetoothGattCharacteristic(uuid(shortId), BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ
                    | BluetoothGattDescriptor.PERMISSION_WRITE));
        } else {
            c = new BluetoothGattCharacteristic(uuid(shortId), BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        }
        return c;
    }

    /** Advertisement: flags, the 16-bit service fff0 and the complete local name. */
    private ScanResult scanResult(BluetoothDevice device) {
        byte[] name = getName().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF}, 0, 7);
        adv.write(name.length + 1);
        adv.write(0x09);
        adv.write(name, 0, name.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv.toByteArray()));
        // The RSSI is fixed at -50 dBm and the timestamp is taken once, in attach(), so every
        // later scan gets the same values; a phone's scan result carries the signal strength and
        // time of each packet it receives.
        return new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos());
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }
}
