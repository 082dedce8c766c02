package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevo.bralazo.app.MyApplication;

/**
 * The app's settings in one SharedPreferences file. getInstance() opens it on first use; store
 * then holds the one instance. Note that putInt takes the value first and the key second.
 */
public final class SettingsStore {
    public static SettingsStore store;

    public final SharedPreferences preferences;

    private SettingsStore(Context context) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance() {
        if (store == null) {
            store = new SettingsStore(MyApplication.instance);
        }
        return store;
    }

    /** Gives "" when nothing is stored under key. */
    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public void putInt(int value, String key) {
        this.preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    // The per-device flags below are written from the watch's device-type reply.
    public int getHeartRateUi(String deviceAddress) {
        return this.preferences.getInt("heart_rate_ui_" + deviceAddress, 0);
    }

    public boolean containsOutsitRemid(String deviceAddress) {
        return getBoolean("outsit_remind_" + deviceAddress);
    }

    public boolean containsBrightSwitch(String deviceAddress) {
        return getBoolean("bright_switch_" + deviceAddress);
    }

    public boolean containsFindDevice(String deviceAddress) {
        return getBoolean("find_device" + deviceAddress);
    }
}
