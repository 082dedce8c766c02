/*
 * Holds per-device reminder settings as a lazily created singleton whose reminder mode is read
 * from settings under the SyncManager's current device address. parseRemindSettings must run
 * before isRemindEnabledAt, because it alone sets remindEnabled, and that flag stays false until
 * then. isRemindEnabledAt picks one character from one of three stored bit strings, chosen by
 * reminder type. The static helpers and isSupport read per-device boolean flags stored under a key
 * name followed directly by the device address.
 */
package app.camera;

import android.text.TextUtils;

import app.format.ViewUtils;
import settings.SettingsStore;

public final class RemindConfig {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile RemindConfig instance;
    /**
     * These four flags are set only by parseRemindSettings; until it runs they are all false.
     */
    public boolean defaultRemind;
    public boolean extendRemind;
    public boolean otherRemind;
    public boolean remindEnabled;
    /**
     * -1 when no value is stored for the device address.
     */
    public int remindMode;
    public String simpleName;

    public static RemindConfig getInstance() {
        if (instance == null) {
            synchronized (RemindConfig.class) {
                if (instance == null) {
                    RemindConfig config = new RemindConfig();
                    config.simpleName = RemindConfig.class.getSimpleName();
                    SettingsStore.getInstance();
                    // The address is read only once, at creation, so switching to another device
                    // later does not reload remindMode.
                    String deviceAddress = SyncManager.getInstance().deviceAddress;
                    config.remindMode = SettingsStore.store.preferences.getInt(deviceAddress, -1);
                    instance = config;
                }
            }
        }
        return instance;
    }

    /**
     * Key is "blood_oxygen" immediately followed by the address, so each device keeps its own
     * flag.
     */
    public static boolean isBloodOxygenEnabled() {
        SettingsStore.getInstance();
        String deviceAddress = SyncManager.getInstance().deviceAddress;
        return SettingsStore.store.getBoolean("blood_oxygen" + deviceAddress);
    }

    public static boolean isMessageExtensionEnabled() {
        SettingsStore.getInstance();
        String deviceAddress = SyncManager.getInstance().deviceAddress;
        return SettingsStore.store.getBoolean("message_extension" + deviceAddress);
    }

    public static boolean isMsgPushEnabled() {
        SettingsStore.getInstance();
        String deviceAddress = SyncManager.getInstance().deviceAddress;
        return SettingsStore.store.getBoolean("msg_push_" + deviceAddress);
    }

    // A feature flag of the device-type reply, e.g. "download_dial" or "physiological_cycle".
    public boolean isSupport(String feature) {
        // Example: feature "download_dial" reads the flag stored under "download_dial" plus the
        // current device address.
        SettingsStore.getInstance();
        String deviceAddress = SyncManager.getInstance().deviceAddress;
        return SettingsStore.store.getBoolean(feature + deviceAddress);
    }

    /**
     * Type 0–7 uses "default_remind", 8–15 "extend_remind" and 16 "other_remind"; a negative type,
     * a type above 16 or a disabled remindEnabled always gives false.
     */
    public boolean isRemindEnabledAt(int type) {
        String value;
        if (type >= 0 && this.remindEnabled) {
            if (type > 16) {
                return false;
            }
            // Example: type 3 reads default_remind at index 7−3=4, type 10 reads extend_remind at
            // index 15−10=5, and type 16 always reads index 6 of other_remind. The default and
            // extend strings therefore need at least eight characters.
            if (type <= 7) {
                SettingsStore.getInstance();
                value = SettingsStore.store.getString("default_remind");
            } else {
                SettingsStore.getInstance();
                if (type <= 15) {
                    value = SettingsStore.store.getString("extend_remind");
                } else {
                    value = SettingsStore.store.getString("other_remind");
                }
            }
            // A missing or empty string counts as disabled rather than throwing.
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            // Each setting string is a bit string read from its last character backwards
            return ("" + (type <= 7 ? value.charAt(7 - type) : type <= 15 ? value.charAt(15 - type) : value.charAt(6))).equals("1");
        }
        return false;
    }

    /**
     * Needs a remind string of at least eight characters. Example: "00000111" gives defaultRemind,
     * extendRemind and otherRemind true, and index 4 being '0' makes remindEnabled true.
     */
    public void parseRemindSettings() {
        // Flags are taken from fixed positions of the bit string built from remindMode
        String remindString = ViewUtils.getRemindString(this.remindMode);
        StringBuilder sb = new StringBuilder();
        char charAt = remindString.charAt(7);
        sb.append("");
        sb.append(charAt);
        this.defaultRemind = sb.toString().equals("1");
        StringBuilder sb2 = new StringBuilder();
        char charAt2 = remindString.charAt(6);
        sb2.append("");
        sb2.append(charAt2);
        this.extendRemind = sb2.toString().equals("1");
        StringBuilder sb3 = new StringBuilder();
        char charAt3 = remindString.charAt(5);
        sb3.append("");
        sb3.append(charAt3);
        this.otherRemind = sb3.toString().equals("1");
        StringBuilder sb4 = new StringBuilder();
        char charAt4 = remindString.charAt(4);
        sb4.append("");
        sb4.append(charAt4);
        // This flag is inverted: '0' means enabled.
        this.remindEnabled = sb4.toString().equals("0");
    }
}
