/*
 * Drives a device data sync as a chain of day-by-day requests across four categories: total sport,
 * then detailed sport, heart rate and blood oxygen. Each result callback posts an event carrying
 * the day id it handled. It then retries the same day, advances to the next day, or, when the
 * current refresh type matches the stored marker for that category, clears that category's flag
 * and starts the next enabled one. All progress lives in the shared SyncManager, so callbacks must
 * arrive one at a time in request order. handleMediaKeys separately turns a three-entry key array
 * into key sends on the manager's gpsModule.
 */
package app.camera;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.ble.FragmentViewUtils;
import app.ble.TaskRunnable;
import org.greenrobot.eventbus.EventBus;
import app.format.ViewUtils;
import log.Logger;
import settings.SettingsStore;
import com.wellevo.bralazo.event.SppDataEvent;

public final class DataSyncHandler {
    /**
     * Every callback reads and writes this one manager: day ids, per-category flags, the shared
     * retry counter and the log tag all live there.
     */
    public final SyncManager manager;

    public DataSyncHandler(SyncManager manager) {
        this.manager = manager;
    }

    /**
     * Last stage of the chain: when blood oxygen is finished it ends the refresh instead of
     * handing off to another category.
     */
    public void onBloodOxygenResult(boolean success) {
        SyncManager manager = this.manager;
        // dayCounter is shared by all categories; failures move it 0→1→2→3, so a day is requested
        // at most four times before a fourth failure falls through and the day is treated as done.
        if (!success && manager.dayCounter < 3) {
            Logger.e(manager.tag, "本条详细血氧信息获取失败，重新获取");
            manager.dayCounter++;
            manager.syncDetailBloodOxygen();
            return;
        }
        // Resetting here gives the next day or category a fresh retry budget; a day that failed
        // every retry also lands here, is still reported and is skipped.
        manager.dayCounter = 0;
        Message message = new Message();
        message.what = 10006;
        message.obj = manager.detailBloodOxygenDayId;
        EventBus.getDefault().post(new SppDataEvent(message));
        String refreshType = ViewUtils.getRefreshType();
        SettingsStore.getInstance();
        // TextUtils.equals is true when both strings are null, so with no refresh type and no
        // stored marker the chain stops after the first day.
        if (TextUtils.equals(refreshType, SettingsStore.store.getString("refresh_data_detailed_blood_oxygen"))) {
            Logger.info(manager.tag, "详细血氧信息已获取过，不再获取下一条数据");
            manager.syncDetailBloodOxygen = false;
            manager.setRefreshing(false);
            return;
        }
        Logger.info(manager.tag, "获取下一条详细血氧信息");
        // Advances the day before requesting, so the next result callback reports the new id.
        manager.detailBloodOxygenDayId++;
        manager.syncDetailBloodOxygen();
    }

    /**
     * Heart rate hands off only to blood oxygen, and only if that category is still flagged for
     * sync.
     */
    public void onHeartRateResult(boolean success) {
        SyncManager manager = this.manager;
        if (!success && manager.dayCounter < 3) {
            Logger.e(manager.tag, "本条详细心率信息获取失败，重新获取");
            manager.dayCounter++;
            manager.syncDetailHeartrate();
            return;
        }
        manager.dayCounter = 0;
        Message message = new Message();
        message.what = 10004;
        message.obj = manager.detailHeartrateDayId;
        EventBus.getDefault().post(new SppDataEvent(message));
        String refreshType = ViewUtils.getRefreshType();
        SettingsStore.getInstance();
        if (TextUtils.equals(refreshType, SettingsStore.store.getString("refresh_data_detailed_heartrate"))) {
            Logger.info(manager.tag, "详细心率信息已获取过，不再获取下一条数据");
            manager.syncDetailHeartrate = false;
            // Example: with syncDetailBloodOxygen true the chain continues from blood oxygen's
            // current day id; otherwise the refresh ends here.
            if (manager.syncDetailBloodOxygen) {
                Logger.info(manager.tag, "开始同步详细血氧信息");
                manager.syncDetailBloodOxygen();
                return;
            } else {
                manager.setRefreshing(false);
                return;
            }
        }
        Logger.info(manager.tag, "获取下一条详细心率信息");
        manager.detailHeartrateDayId++;
        manager.syncDetailHeartrate();
    }

    /**
     * Sport hands off to the first still-flagged later category, trying heart rate before blood
     * oxygen.
     */
    public void onSportResult(boolean success) {
        SyncManager manager = this.manager;
        if (!success && manager.dayCounter < 3) {
            Logger.e(manager.tag, "本条详细运动信息获取失败，重新获取");
            manager.dayCounter++;
            manager.syncDetailSport();
            return;
        }
        manager.dayCounter = 0;
        Message message = new Message();
        message.what = 10002;
        message.obj = manager.detailSportDayId;
        EventBus.getDefault().post(new SppDataEvent(message));
        String refreshType = ViewUtils.getRefreshType();
        SettingsStore.getInstance();
        if (TextUtils.equals(refreshType, SettingsStore.store.getString("refresh_data_detailed_sport"))) {
            Logger.info(manager.tag, "详细运动信息已获取过，不再获取下一条数据");
            manager.syncDetailSport = false;
            if (manager.syncDetailHeartrate) {
                Logger.info(manager.tag, "开始同步详细心率信息");
                manager.syncDetailHeartrate();
                return;
            } else if (manager.syncDetailBloodOxygen) {
                Logger.info(manager.tag, "开始同步详细血氧信息");
                manager.syncDetailBloodOxygen();
                return;
            } else {
                manager.setRefreshing(false);
                return;
            }
        }
        Logger.info(manager.tag, "获取下一条详细运动信息");
        manager.detailSportDayId++;
        manager.syncDetailSport();
    }

    /**
     * Total sport has no success flag, so there is no retry. Its message is dispatched before the
     * syncSumSport check, so a result that arrives after this stage has ended is still reported
     * but starts nothing.
     */
    public void onSumSportResult() {
        Message message = new Message();
        message.what = 10000;
        SyncManager manager = this.manager;
        message.obj = manager.sumSportDayId;
        FragmentViewUtils.dispatchMessage(message, EventBus.getDefault());
        if (!manager.syncSumSport) {
            return;
        }
        String refreshType = ViewUtils.getRefreshType();
        SettingsStore.getInstance();
        if (TextUtils.equals(refreshType, SettingsStore.store.getString("refresh_data_sum_sport"))) {
            Logger.info(manager.tag, "总运动信息已获取过，不再获取下一条数据");
            manager.syncSumSport = false;
            // The order of these checks fixes the category order: detailed sport, then heart rate,
            // then blood oxygen, then end of refresh.
            if (manager.syncDetailSport) {
                Logger.info(manager.tag, "开始同步详细运动信息");
                manager.syncDetailSport();
                return;
            } else if (manager.syncDetailHeartrate) {
                Logger.info(manager.tag, "开始同步详细心率信息");
                manager.syncDetailHeartrate();
                return;
            } else if (manager.syncDetailBloodOxygen) {
                Logger.info(manager.tag, "开始同步详细血氧信息");
                manager.syncDetailBloodOxygen();
                return;
            } else {
                manager.setRefreshing(false);
                return;
            }
        }
        Logger.info(manager.tag, "获取下一条总运动信息");
        manager.sumSportDayId++;
        manager.syncSumSport();
    }

    // keys[0]: volume up/down, keys[1]: previous/next/fast forward/rewind, keys[2]: play/pause
    public void handleMediaKeys(int[] keys) {
        // Null keys or no gpsModule means nothing is sent; otherwise keys must hold at least three
        // entries or indexing throws.
        SyncManager manager = this.manager;
        if (keys != null && manager.gpsModule != null) {
            // keys[0]: 1 sends 24, 2 sends 25, any other value sends nothing.
            int previousSong = keys[0];
            if (previousSong == 1) {
                manager.gpsModule.sendKey(24);
            } else if (previousSong == 2) {
                manager.gpsModule.sendKey(25);
            }
            int playSong = keys[1];
            // keys[1]: 1 sends 88 and 2 sends 87 whatever the player state; 3 sends 90 and 4 sends
            // 89 only while music is active; other values send nothing.
            if (playSong != 1) {
                if (playSong != 2) {
                    if (playSong != 3) {
                        if (playSong == 4 && ((AudioManager) manager.gpsModule.secondary).isMusicActive()) {
                            manager.gpsModule.sendKey(89);
                        }
                    } else if (((AudioManager) manager.gpsModule.secondary).isMusicActive()) {
                        manager.gpsModule.sendKey(90);
                    }
                } else {
                    // When music is not playing, 126 is sent first so that the track key that
                    // follows acts on a playing session.
                    if (!((AudioManager) manager.gpsModule.secondary).isMusicActive()) {
                        manager.gpsModule.sendKey(126);
                    }
                    manager.gpsModule.sendKey(87);
                }
            } else {
                if (!((AudioManager) manager.gpsModule.secondary).isMusicActive()) {
                    manager.gpsModule.sendKey(126);
                }
                manager.gpsModule.sendKey(88);
                // Only on devices whose manufacturer is Meizu, an extra task with code 9 runs on
                // the gpsModule 100 ms after the key 88.
                if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
                    // new Handler() binds to the calling thread's Looper, so this path must run on
                    // a thread that has one.
                    new Handler().postDelayed(new TaskRunnable(9, manager.gpsModule), 100);
                }
            }
            int playPauseKey = keys[2];
            // keys[2]: only the value 1 sends anything (85).
            if (playPauseKey == 1) {
                manager.gpsModule.sendKey(85);
            }
        }
    }
}
