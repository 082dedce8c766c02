/*
 * Routes each 16-byte notification received from a watch to the code that consumes it. Replies on
 * the "ffe2" characteristic drive a dial transfer held in a SyncManager reached through
 * taskHolder. Each reply cancels that manager's command timeout and, by its first byte, schedules
 * the next block, waits for an ack, checks a block in handleDataBlockResponse, or ends the
 * transfer through finishSync. Other packets must pass the checksum unless they come from
 * "UUID_TEST". By command byte they then advance a WatchSyncManager settings sequence through
 * watchCallback, report sync results through callback, save parsed values to stores, or fill a
 * Message that is posted on EventBus. The caller must set the three public hooks before the
 * matching packets arrive; when a hook is null, several commands fall back to plain message
 * dispatch.
 */
package app.sync2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.DetailHeartrateInfo;
import com.wellevo.bralazo.entitys.DialInfo;
import com.wellevo.bralazo.entitys.MenstrualCycleInfo;
import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.event.StartAlarmEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;

import app.camera.ActivityPresenter;
import app.camera.CameraConfig;
import app.camera.DataSyncHandler;
import app.camera.TimedValue;
import app.camera.RemindConfig;
import app.sleep.DispatchHandler;
import location.LocationRequester;
import log.Logger;
import app.notify.NotificationHelper;
import settings.SettingsStore;
import queue.BlockQueue;
import app.sound.SoundLoader;
import app.ble.FragmentViewUtils;
import org.greenrobot.eventbus.EventBus;
import app.ble.SystemApiHelper;
import transfer.ChunkedDataSender;
import app.format.ViewUtils;

public final class WatchDataHandler {
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a handler that is only partly built.
     */
    public static volatile WatchDataHandler instance;
    /**
     * Set once in getInstance; it is the log tag for errors this class reports itself, while sync
     * steps log under their manager's own tag.
     */
    public String TAG;
    /**
     * Read only on the "ffe2" path; its target must be this package's SyncManager, not
     * app.camera.SyncManager, or the cast fails. While it is null, dial transfer replies are
     * dropped once their checksum has passed.
     */
    public DispatchHandler taskHolder;
    /**
     * Receives the results of data syncs. Its manager field also supplies the device-level
     * handler, sound player, vibrator holder and cached location used by the alarm and location
     * commands.
     */
    public DataSyncHandler callback;
    /**
     * Gets the time and user-info confirmations directly. Its target is cast to WatchSyncManager
     * to step the settings sequence, so it must hold one whenever commands 11, 15, 51, 55 or 98
     * can arrive.
     */
    public ActivityPresenter watchCallback;

    /**
     * Lazily creates the single handler. TAG is set before the object is stored in instance, so a
     * thread that skips the lock never sees a null tag.
     */
    public static WatchDataHandler getInstance() {
        if (instance == null) {
            synchronized (WatchDataHandler.class) {
                if (instance == null) {
                    WatchDataHandler handler = new WatchDataHandler();
                    handler.TAG = WatchDataHandler.class.getSimpleName();
                    instance = handler;
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for every characteristic notification. The rest of this class assumes one fixed
     * packet layout: byte 0 is the command and the last bytes hold the checksum that PacketParser
     * verifies.
     */
    public final void handleReceivedData(String address, String uuidStr, byte[] rawValue) {
        Logger.debug(TAG, address + "(" + uuidStr + ")接收数据：" + ViewUtils.toHexString(rawValue));
        // The length check comes before any indexing. The parsers below read fixed offsets up to
        // byte 13, so shorter packets would throw and longer ones would be misread.
        if (rawValue.length != 16) {
            Logger.error(TAG, "the value is error!!!");
            return;
        }

        // msg.what takes the signed command byte, so a first byte of 0x81 gives what = -127. Every
        // case below compares against these signed values.
        Message msg = new Message();
        byte cmd = rawValue[0];
        msg.what = cmd;

        // 处理特征值 ffe2（表盘同步）
        if (TextUtils.equals(uuidStr, "ffe2")) {
            // Dial replies are checked before the manager is touched. A reply that fails is
            // ignored, and the single-command timeout stays armed.
            if (!PacketParser.isChecksumValid(rawValue)) {
                Logger.error(TAG, "checksum is error!!!");
                return;
            }
            if (taskHolder == null) return;
            SyncManager manager = (SyncManager) taskHolder.target;
            // Any valid reply cancels the pending command timeout first, even one whose first byte
            // is not handled below. Otherwise a reply that did arrive could still end the transfer
            // as timed out.
            manager.handler.removeCallbacks(manager.singleCommandTimeoutTask);

            // Once the manager has marked itself timed out, late replies only cancel the timeout
            // and change nothing else.
            if (!manager.timedOut) {
                byte subCmd = rawValue[0];
                switch (subCmd) {
                    // The watch accepted the transfer start, so polling stops and the first block
                    // is sent 10 ms later.
                    case 1:
                        manager.handler.removeCallbacks(manager.pollTask);
                        manager.handler.postDelayed(manager.sendBlockTask, 10);
                        break;
                    // Block sending stops. The chunk sender gets the manager's ackTask as its
                    // callback and runs its timeout task 10 ms later, the same path used to resend
                    // after a failed block check.
                    case 2:
                        manager.handler.removeCallbacks(manager.sendBlockTask);
                        ChunkedDataSender sender = ChunkedDataSender.getInstance();
                        sender.callback = manager.ackTask;
                        sender.handler.postDelayed(sender.timeoutTask, 10);
                        break;
                    case 3:
                        handleDataBlockResponse(manager, rawValue);
                        break;
                    case 4:
                        Logger.debug(manager.tag, "表盘同步成功，请检查手表");
                        SyncManager.finishSync(manager, true, 0);
                        break;
                    // The second byte is passed on as the failure code. Only values 1 and 2 get a
                    // log line ("not supported" and "too little memory"), but every value reaches
                    // finishSync.
                    case -127:
                        if (rawValue[1] == 1) {
                            Logger.error(manager.tag, "手表不支持表盘下载");
                        } else if (rawValue[1] == 2) {
                            Logger.error(manager.tag, "手表内存太小");
                        }
                        SyncManager.finishSync(manager, false, rawValue[1]);
                        break;
                    // These three replies map to the fixed failure codes 3, 4 and 5. Together with
                    // the watch-supplied codes 1 and 2, callers of finishSync can tell every
                    // failure apart.
                    case -126:
                        Logger.error(manager.tag, "失败：" + rawValue[0]);
                        SyncManager.finishSync(manager, false, 3);
                        break;
                    case -125:
                        Logger.error(manager.tag, "失败：" + rawValue[0]);
                        SyncManager.finishSync(manager, false, 4);
                        break;
                    case -124:
                        Logger.error(manager.tag, "失败：" + rawValue[0]);
                        SyncManager.finishSync(manager, false, 5);
                        break;
                    // Unknown dial replies are ignored, but their timeout was already cancelled
                    // above.
                    default: break;
                }
            }
            // Returning here keeps dial replies out of the generic EventBus dispatch at the end.
            return;
        }

        // 校验通过或测试数据
        if (TextUtils.equals(uuidStr, "UUID_TEST") || PacketParser.isChecksumValid(rawValue)) {
            // Any command byte not listed returns silently, so only the commands below ever reach
            // dispatch.
            switch (cmd) {
                // 仅分发消息
                case -127: case -126: case 4:
                case -114: case -113: case -82:
                case -78: case -77: case -73: case -72: case 14:
                case 50:
                case -124: case -109: case -85: case 43: case 77: case 81:
                case 85: case 87: case 96: case 100: case 102:
                case -49: case -47: case -46: case -45: case -44:
                case -43: case -42: case -41: case -40: case -39:
                case -32: case -31: case -30:
                case -28: case -27: case -26:
                case 10:
                case 35: case 37: case 40:
                case -119: case -118: case -117:
                case -93: case -92: case -91: case -90: case -89: case -88:
                case -63: case -62:
                case -53: case -52: case -51:
                    break;
                case 1:
                    // When watchCallback is set it consumes the confirmation and nothing is
                    // dispatched. Without it the packet goes out as a bare message.
                    if (watchCallback != null) {
                        watchCallback.onTimeSetSuccess();
                        return;
                    }
                    break;
                case 2:
                    if (watchCallback != null) {
                        watchCallback.onUserInfoSetSuccess();
                        return;
                    }
                    break;
                case 7:
                    // PacketParser always stores the sport packet. Only a second byte of 1 goes on
                    // to notify or dispatch; any other value stops here.
                    PacketParser.handleSportPacket(rawValue);
                    if (rawValue[1] != 1) return;
                    if (callback != null) {
                        callback.onSumSportResult();
                        return;
                    }
                    break;
                case -121:
                    if (callback != null) {
                        callback.onSumSportResult();
                        return;
                    }
                    break;
                case -81:
                    if (callback != null) {
                        // Reports a failed blood-oxygen sync.
                        callback.onBloodOxygenResult(false);
                        return;
                    }
                    break;
                case 9: msg.obj = PacketParser.parseRealTimeInfo(rawValue); break;
                // Settings sequence: the sport-goal confirmation cancels idTask and schedules
                // tensTask. Each later step cancels the task the step before it posted, so a
                // missing confirmation leaves that task to fire.
                case 11:
                    if (watchCallback != null) {
                        WatchSyncManager settingsSync = (WatchSyncManager) watchCallback.target;
                        Logger.debug(settingsSync.tag, "运动目标设置成功");
                        settingsSync.handler.removeCallbacks(settingsSync.idTask);
                        settingsSync.handler.postDelayed(settingsSync.tensTask, 10L);
                        return;
                    }
                    break;
                // Distance-unit confirmation: cancels the tensTask posted after command 11 and
                // moves on to unitTask.
                case 15:
                    if (watchCallback != null) {
                        WatchSyncManager settingsSync = (WatchSyncManager) watchCallback.target;
                        Logger.debug(settingsSync.tag, "距离单位设置成功");
                        settingsSync.handler.removeCallbacks(settingsSync.tensTask);
                        settingsSync.handler.postDelayed(settingsSync.unitTask, 10L);
                        return;
                    }
                    break;
                // The second byte is signed before it is multiplied. Byte 12 gives 120, but byte
                // 0x90 gives -112 × 10 = -1120.
                case 19: msg.obj = rawValue[1] * 10; break;
                case 36: msg.obj = PacketParser.parseClockInfo(rawValue); break;
                // The fields are saved as time record kind 2; commands 51 and 82 save kinds 0 and
                // 1 through the same call.
                case 38:
                    msg.obj = PacketParser.splitPacketFields(rawValue);
                    CameraConfig.getInstance().saveTimeRecord((String[]) msg.obj, 2);
                    break;
                case 39: {
                    // fields[i] is the hex text of byte i. Bytes 24 05 17 08 join into
                    // "2024051708", so the watch's digits read as decimal only when each byte's
                    // hex form holds two decimal digits.
                    String[] fields = ViewUtils.toHexString(rawValue).split(" ", -1);
                    msg.obj = "20" + fields[1] + fields[2] + fields[3] + fields[4];
                    break;
                }
                // Alarm command. Every path through this case returns, so it is never dispatched
                // as a message.
                case 41: {
                    if (callback != null) {
                        app.camera.SyncManager deviceManager = callback.manager;
                        Handler handler = deviceManager.handler;
                        app.camera.SyncTask stopTask = deviceManager.pauseRunnable;
                        // Cancelling the pending stop task first means a repeated alarm restarts
                        // the one-minute window instead of being cut short by the earlier one.
                        handler.removeCallbacks(stopTask);
                        SoundLoader player = deviceManager.notificationModel;
                        boolean alarmStarted;
                        if (player != null) {
                            // Sounds start only when the player is not already enabled, so a
                            // repeated alarm does not stack extra loops. player.maxStreams is
                            // passed as the music-stream volume.
                            if (!player.enabled) {
                                // A loop count of -1 makes SoundPool repeat each sound until it
                                // is stopped.
                                player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, player.maxStreams, AudioManager.FLAG_PLAY_SOUND);
                                for (int i = 0; i < player.soundMap.size(); i++) {
                                    // enabled is set inside the loop, so an empty soundMap leaves
                                    // the player disabled and the next alarm tries again.
                                    player.enabled = true;
                                    player.soundPool.play((Integer) player.soundMap.get(i), 1.0F, 1.0F, 1, -1, 1.0F);
                                }
                            }
                            // A present player counts as a started alarm even when its sounds were
                            // already playing.
                            alarmStarted = true;
                        } else {
                            alarmStarted = false;
                        }
                        ActivityPresenter vibratorHolder = deviceManager.alertHolder;
                        if (vibratorHolder != null) {
                            Vibrator vibrator = (Vibrator) vibratorHolder.target;
                            if (vibrator != null && vibrator.hasVibrator()) {
                                // 500 ms delay then 500 ms on. The pre-API-26 call's repeat index
                                // 0 loops the whole pattern until the vibrator is cancelled.
                                long[] pattern = {500L, 500L};
                                if (Build.VERSION.SDK_INT >= 26) {
                                    VibrationEffect effect;
                                    if (vibrator.hasAmplitudeControl()) {
                                        // Both segments get amplitude 255, the highest level the
                                        // platform accepts.
                                        int[] amplitudes = new int[2];
                                        for (int i = 0; i < 2; i++) {
                                            amplitudes[i] = 255;
                                        }
                                        effect = SystemApiHelper.createAmplitudeVibration(pattern, amplitudes);
                                    } else {
                                        effect = SystemApiHelper.createWaveformVibration(pattern);
                                    }
                                    // USAGE_ALARM tags the vibration as an alarm, so the platform
                                    // treats it as one rather than as a touch or notification
                                    // effect.
                                    vibrator.vibrate(effect, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
                                } else {
                                    vibrator.vibrate(pattern, 0);
                                }
                            }
                            // A present holder marks the alarm as started even when it holds no
                            // vibrator or the device cannot vibrate.
                            alarmStarted = true;
                        }
                        if (alarmStarted) {
                            EventBus.getDefault().post(new StartAlarmEvent(true));
                            NotificationHelper notificationHelper = NotificationHelper.getInstance();
                            notificationHelper.alarmShowing = true;
                            Notification.Builder builder = notificationHelper.createBuilder("");
                            // The custom layout's stop image fires the
                            // "bralazo_notify_action_alarm_pause" broadcast. Request code 1 and
                            // notification id 102 keep it apart from other pending intents and
                            // notifications.
                            notificationHelper.alarmViews = new RemoteViews(notificationHelper.context.getPackageName(),
                                    R.layout.notification_alarm);
                            Intent intent = new Intent();
                            intent.setAction("bralazo_notify_action_alarm_pause");
                            Context context;
                            int flags;
                            // From API 31 a PendingIntent must state its mutability, so
                            // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT on older
                            // releases.
                            if (Build.VERSION.SDK_INT >= 31) {
                                context = notificationHelper.context;
                                flags = PendingIntent.FLAG_IMMUTABLE;
                            } else {
                                context = notificationHelper.context;
                                flags = PendingIntent.FLAG_UPDATE_CURRENT;
                            }
                            PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, flags);
                            notificationHelper.alarmViews.setOnClickPendingIntent(R.id.notify_alarm_img_stop, broadcast);
                            builder.setContent(notificationHelper.alarmViews);
                            Notification notification = notificationHelper.lastNotification = builder.build();
                            notificationHelper.notificationManager.notify(102, notification);
                            // 60000 ms, one minute: the stop task ends the alarm then unless the
                            // notification's stop button or a new alarm intervenes first.
                            handler.postDelayed(stopTask, 60000L);
                            return;
                        }
                    }
                    return;
                }
                case 47: {
                    // A result of 0 means the sync needs nothing more. 1 reports success, and any
                    // other value reports failure; commands 67 and 80 follow the same rule.
                    int result = PacketParser.syncBloodOxygen(rawValue);
                    if (result == 0) return;
                    if (callback != null) {
                        callback.onBloodOxygenResult(result == 1);
                        return;
                    }
                    break;
                }
                case 51: {
                    // Sleep-time reply: time record kind 0, and the last step of the settings
                    // sequence. It cancels the ackTask posted after command 55 and stops the
                    // binding, and it still dispatches the fields.
                    msg.obj = PacketParser.splitPacketFields(rawValue);
                    CameraConfig.getInstance().saveTimeRecord((String[]) msg.obj, 0);
                    if (watchCallback != null) {
                        WatchSyncManager settingsSync = (WatchSyncManager) watchCallback.target;
                        Logger.debug(settingsSync.tag, "睡眠时间获取成功");
                        settingsSync.handler.removeCallbacks(settingsSync.ackTask);
                        WatchSyncManager.stopBinding(settingsSync);
                    }
                    break;
                }
                // Time-format confirmation. If reminders are on by default the sequence goes on to
                // ackTask, which leads to command 51; otherwise it ends here.
                case 55:
                    if (watchCallback != null) {
                        WatchSyncManager settingsSync = (WatchSyncManager) watchCallback.target;
                        Logger.debug(settingsSync.tag, "时间制式设置成功");
                        settingsSync.handler.removeCallbacks(settingsSync.unitTask);
                        if (RemindConfig.getInstance().defaultRemind) {
                            settingsSync.handler.postDelayed(settingsSync.ackTask, 10L);
                            return;
                        }
                        Logger.debug(settingsSync.tag, "无睡眠模式");
                        WatchSyncManager.stopBinding(settingsSync);
                        return;
                    }
                    break;
                case 56: msg.obj = (int) rawValue[1]; break;
                case 65: {
                    // Bytes 1-6 become "20yy-mm-dd hh:mm:ss" from their hex text; bytes 24 05 17
                    // 08 30 00 give "2024-05-17 08:30:00".
                    String[] fields = ViewUtils.toHexString(rawValue).split(" ", -1);
                    msg.obj = "20" + fields[1] + "-" + fields[2] + "-" + fields[3]
                            + " " + fields[4] + ":" + fields[5] + ":" + fields[6];
                    break;
                }
                case 66: {
                    // Updates the stored user profile and dispatches it. Age stays signed, while
                    // height and weight are masked with 0xff, so 180 cm stays 180 rather than -76.
                    UserInfo userInfo = CameraConfig.getInstance().getUserInfo();
                    msg.obj = userInfo;
                    userInfo.setSex(rawValue[1]);
                    // The birthday is rebuilt only when it is missing or the age changed. It takes
                    // the first date field minus the age, keeping the other two fields, so with
                    // date[0] = 2024 and age 30 the year becomes 1994.
                    if (TextUtils.isEmpty(userInfo.getBirthday()) || userInfo.getAge() != rawValue[2]) {
                        int[] date = ViewUtils.getCurrentDateTime();
                        userInfo.setBirthday((date[0] - rawValue[2]) + "-" + date[1] + "-" + date[2]);
                    }
                    userInfo.setAge(rawValue[2]);
                    userInfo.setHeight(rawValue[3] & 0xff);
                    userInfo.setWeight(rawValue[4] & 0xff);
                    CameraConfig.getInstance().saveUserInfo(userInfo);
                    break;
                }
                case 67: {
                    int status = PacketParser.syncSleepData(rawValue);
                    if (status == 0) return;
                    if (callback != null) {
                        callback.onSportResult(status == 1);
                        return;
                    }
                    break;
                }
                case 75:
                    // Bytes 2-5 are passed to bytesToInt in reverse order (5, 4, 3, 2), so byte 5
                    // comes first in the array.
                    msg.obj = ViewUtils.bytesToInt(new byte[]{rawValue[5], rawValue[4], rawValue[3], rawValue[2]});
                    break;
                case 76:
                    // Only a second byte of 1 is dispatched, as a bare message.
                    if (rawValue[1] != 1) return;
                    break;
                case 78:
                    msg.obj = (int) rawValue[1];
                    break;
                case 79:
                    msg.obj = (int) rawValue[1];
                    break;
                case 80: {
                    int status = PacketParser.syncHeartrateData(rawValue);
                    if (status == 0) return;
                    if (callback != null) {
                        callback.onHeartRateResult(status == 1);
                        return;
                    }
                    break;
                }
                case 82:
                    msg.obj = PacketParser.splitPacketFields(rawValue);
                    CameraConfig.getInstance().saveTimeRecord((String[]) msg.obj, 1);
                    break;
                case 83:
                    // The three key bytes go straight to the callback, and this command is never
                    // dispatched. On a checksum failure the same callback gets null, so it must
                    // accept null.
                    if (callback != null) {
                        callback.handleMediaKeys(new int[]{rawValue[1], rawValue[2], rawValue[3]});
                    }
                    return;
                case 84:
                    if (callback != null) {
                        app.camera.SyncManager deviceManager = callback.manager;
                        // 时区偏移（小时）
                        float timeZoneHours = TimeZone.getDefault().getOffset(new Date().getTime()) / 3.6E06F;
                        // A cached location is answered at once through the singleton
                        // SyncManager's GATT write, with latitude, longitude and offset packed by
                        // buildFloatPacket.
                        if (deviceManager.locationEvent != null) {
                            app.camera.SyncManager currentManager = app.camera.SyncManager.getInstance();
                            CommandPacketBuilder.getInstance();
                            float latitude = (float) deviceManager.locationEvent.getLatitude();
                            float longitude = (float) deviceManager.locationEvent.getLongitude();
                            currentManager.writeGattValue(CommandPacketBuilder.buildFloatPacket(1, latitude, longitude, timeZoneHours));
                            return;
                        }
                        // Without a cached fix, the manager and the offset are handed to the
                        // location requester in a TimedValue before start, so the pending reply
                        // can be built once a location arrives.
                        kotlin.Lazy helperHolder = LocationRequester.instance;
                        LocationRequester locationHelper = (LocationRequester) helperHolder.getValue();
                        TimedValue resultCallback = new TimedValue(deviceManager, timeZoneHours);
                        locationHelper.timedValue = resultCallback;
                        ((LocationRequester) helperHolder.getValue()).start();
                    }
                    return;
                case 86: {
                    ArrayList<byte[]> sportPackets = PacketParser.sportPackets;
                    ArrayList<DetailHeartrateInfo> detailPackets = PacketParser.detailPackets;
                    // Heart-rate detail comes in a numbered series. Index 0 clears both shared
                    // lists and every packet is buffered, but only index 14 triggers parsing; any
                    // other index returns without dispatch.
                    if (rawValue[1] == 0) {
                        sportPackets.clear();
                        detailPackets.clear();
                    }
                    sportPackets.add(rawValue);
                    if (rawValue[1] == 14) {
                        // Each buffered packet holds up to two records: bytes 2-7 and 8-13 give
                        // year, month, day, hour, minute and value. A record is skipped when its
                        // year, month, day or value byte is zero.
                        for (byte[] packet : sportPackets) {
                            if (packet[2] != 0 && packet[3] != 0 && packet[4] != 0 && packet[7] != 0) {
                                DetailHeartrateInfo heartrateInfo = new DetailHeartrateInfo();
                                String[] packetStr = ViewUtils.toHexString(packet).split(" ", -1);
                                heartrateInfo.setAddress(app.camera.SyncManager.getInstance().deviceAddress);
                                String dateStr = "20" + packetStr[2] + "-" + packetStr[3] + "-" + packetStr[4];
                                // Date and time bytes are read as decimal from their hex text, so
                                // 0x24 0x05 0x17 give 2024, 5 and 17. A byte whose hex text holds
                                // a-f makes Integer.valueOf throw NumberFormatException.
                                heartrateInfo.setYear(Integer.valueOf("20" + packetStr[2]));
                                heartrateInfo.setMonth(Integer.valueOf(packetStr[3]));
                                heartrateInfo.setDay(Integer.valueOf(packetStr[4]));
                                heartrateInfo.setWeek(ViewUtils.getWeekOfDate(dateStr));
                                heartrateInfo.setWeekday(ViewUtils.getWeekday(dateStr));
                                heartrateInfo.setHour(Integer.valueOf(packetStr[5]));
                                heartrateInfo.setMinute(Integer.valueOf(packetStr[6]));
                                heartrateInfo.setDate(dateStr + " " + packetStr[5] + ":" + packetStr[6]);
                                // The value is masked with 0xff, so a rate of 0xB4 stays 180.
                                heartrateInfo.setHeartrateData1(packet[7] & 0xff);
                                detailPackets.add(heartrateInfo);
                            }
                            if (packet[8] != 0 && packet[9] != 0 && packet[10] != 0 && packet[13] != 0) {
                                DetailHeartrateInfo heartrateInfo = new DetailHeartrateInfo();
                                String[] packetStr = ViewUtils.toHexString(packet).split(" ", -1);
                                heartrateInfo.setAddress(app.camera.SyncManager.getInstance().deviceAddress);
                                String dateStr = "20" + packetStr[8] + "-" + packetStr[9] + "-" + packetStr[10];
                                heartrateInfo.setYear(Integer.valueOf("20" + packetStr[8]));
                                heartrateInfo.setMonth(Integer.valueOf(packetStr[9]));
                                heartrateInfo.setDay(Integer.valueOf(packetStr[10]));
                                heartrateInfo.setWeek(ViewUtils.getWeekOfDate(dateStr));
                                heartrateInfo.setWeekday(ViewUtils.getWeekday(dateStr));
                                heartrateInfo.setHour(Integer.valueOf(packetStr[11]));
                                heartrateInfo.setMinute(Integer.valueOf(packetStr[12]));
                                heartrateInfo.setDate(dateStr + " " + packetStr[11] + ":" + packetStr[12]);
                                heartrateInfo.setHeartrateData1(packet[13] & 0xff);
                                detailPackets.add(heartrateInfo);
                            }
                        }
                        // Only the raw buffer is cleared. The shared detail list itself is
                        // dispatched and kept until the next index-0 packet clears it, so
                        // receivers hold a list that changes later.
                        sportPackets.clear();
                        msg.obj = detailPackets;
                    } else {
                        return;
                    }
                    break;
                }
                case 88: {
                    String[] vals = ViewUtils.toHexString(rawValue).split(" ", -1);
                    // Menstrual settings: byte 1 is the on/off switch, bytes 2-4 the start date,
                    // bytes 5-7 cycle, number and remind module, and bytes 8-9 the remind time as
                    // "hh:mm" hex text.
                    MenstrualCycleInfo mc = new MenstrualCycleInfo();
                    mc.setMcSwitch(rawValue[1]);
                    mc.setStartDate("20" + vals[2] + "-" + vals[3] + "-" + vals[4]);
                    mc.setCycle(rawValue[5]);
                    mc.setNumber(rawValue[6]);
                    mc.setRemindModule(rawValue[7]);
                    mc.setRemindTime(vals[8] + ":" + vals[9]);
                    msg.obj = mc;
                    break;
                }
                case 89: {
                    DialInfo dialInfo = new DialInfo();
                    msg.obj = dialInfo;
                    // Width and height each take two bytes passed high index first, (2,1) and
                    // (4,3). Byte 6 equal to 1 marks the dial as downloadable.
                    dialInfo.setWidth(ViewUtils.bytesToShort(new byte[]{rawValue[2], rawValue[1]}));
                    dialInfo.setHeight(ViewUtils.bytesToShort(new byte[]{rawValue[4], rawValue[3]}));
                    dialInfo.setShape(rawValue[5]);
                    dialInfo.setDownload(rawValue[6] == 1);
                    break;
                }
                case 97:
                    // Three signed bytes are passed on as they are, so 0xFF arrives as -1.
                    msg.obj = new int[]{rawValue[1], rawValue[2], rawValue[3]};
                    break;
                case 98: {
                    // Device-type reply: the display and reminder bytes are saved per device under
                    // keys that carry the device address.
                    byte remindMode = rawValue[1];
                    byte msgPush = rawValue[2];
                    byte sportUi = rawValue[3];
                    byte sleepWatchUi = rawValue[4];
                    byte heartStyle = rawValue[5];
                    byte otherType = rawValue[6];
                    RemindConfig remindConfig = RemindConfig.getInstance();
                    String deviceAddress = app.camera.SyncManager.getInstance().deviceAddress;
                    remindConfig.remindMode = remindMode;
                    // A negative remind mode is saved as 0, though the raw value stays in
                    // remindConfig.remindMode.
                    if (remindMode < 0) {
                        SettingsStore.getInstance();
                        SettingsStore.store.putInt(0, deviceAddress);
                    } else {
                        SettingsStore.getInstance();
                        SettingsStore.store.putInt(remindMode, deviceAddress);
                    }
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("msg_push_" + deviceAddress, msgPush == 1);
                    SettingsStore.getInstance();
                    SettingsStore.store.putInt(sportUi, "sport_ui_" + deviceAddress);
                    SettingsStore.getInstance();
                    SettingsStore.store.putInt(sleepWatchUi, "sleep_ui_" + deviceAddress);
                    SettingsStore.getInstance();
                    SettingsStore.store.putInt(heartStyle, "heart_rate_ui_" + deviceAddress);
                    // 功能开关按位存放
                    String otherTypeStr = ViewUtils.toBitString(otherType);
                    Logger.debug(remindConfig.simpleName, "otherTypeStr = " + otherTypeStr);
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("outsit_remind_" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(7)));
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("bright_switch_" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(6)));
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("message_extension" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(5)));
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("find_device" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(4)));
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("download_dial" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(3)));
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("physiological_cycle" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(2)));
                    SettingsStore.getInstance();
                    SettingsStore.store.putBoolean("blood_oxygen" + deviceAddress,
                            TextUtils.equals("1", "" + otherTypeStr.charAt(1)));
                    // Device type is the first settings step shown here. It reloads reminder
                    // settings, cancels retryTask and posts userInfoTask; commands 11, 15, 55 and
                    // 51 then follow on.
                    if (watchCallback != null) {
                        WatchSyncManager settingsSync = (WatchSyncManager) watchCallback.target;
                        Logger.debug(settingsSync.tag, "设备类型获取成功");
                        RemindConfig.getInstance().parseRemindSettings();
                        settingsSync.handler.removeCallbacks(settingsSync.retryTask);
                        settingsSync.handler.postDelayed(settingsSync.userInfoTask, 10L);
                        return;
                    }
                    break;
                }
                case 101:
                    msg.obj = (int) rawValue[2];
                    break;
                case -48:
                    if (callback != null) {
                        // Reports a failed heart-rate sync; -61 reports a failed sport sync the
                        // same way.
                        callback.onHeartRateResult(false);
                        return;
                    }
                    break;
                case -61:
                    if (callback != null) {
                        callback.onSportResult(false);
                        return;
                    }
                    break;
                default:
                    return;
            }
            // 通用消息分发
            FragmentViewUtils.dispatchMessage(msg, EventBus.getDefault());
        } else {
            // 校验失败，特殊byte仍然处理
            switch (cmd) {
                case 83:
                    if (callback != null) {
                        callback.handleMediaKeys(null);
                    }
                    break;
                default:
                    FragmentViewUtils.dispatchMessage(msg, EventBus.getDefault());
                    break;
            }
            Logger.error(TAG, "checksum is error!!!");
            return;
        }
    }

    // 辅助方法封装分块校验
    private void handleDataBlockResponse(SyncManager manager, byte[] rawValue) {
        // Checks the watch's reply for the block just sent, then sends the next block, resends
        // this one, or, once the queue is empty, posts retryTask. It cancels dataTask first, so a
        // reply for an earlier block still stops that timer.
        manager.handler.removeCallbacks(manager.dataTask);
        // Bytes 1-4 echo the block index, bytes 5-6 the block length and bytes 7-10 its checksum.
        // Each field is passed to the converters in reverse byte order.
        int exceedFlag = ViewUtils.bytesToInt(new byte[]{rawValue[4], rawValue[3], rawValue[2], rawValue[1]});
        int errorCode = ViewUtils.bytesToShort(new byte[]{rawValue[6], rawValue[5]});
        int checksum = ViewUtils.bytesToInt(new byte[]{rawValue[10], rawValue[9], rawValue[8], rawValue[7]});
        ChunkedDataSender sender = ChunkedDataSender.getInstance();
        byte[] pending = sender.pending;
        int[] arr;
        // With no pending block there is nothing to compare, and the reply is treated as already
        // handled.
        if (pending == null) {
            arr = null;
        } else {
            arr = new int[]{sender.blockIndex, pending.length};
        }
        // A reply for an earlier index is stale and ignored: with blockIndex 5, a reply for block
        // 4 is dropped. A later index reaches the comparison and fails it.
        if (arr == null || exceedFlag < arr[0]) {
            Logger.error(manager.tag, "文件块校验已处理");
            return;
        }
        ChunkedDataSender sender1 = ChunkedDataSender.getInstance();
        // The checksum is recomputed over the pending bytes, so it is compared against the data
        // actually held, not a stored value.
        int crc = ViewUtils.checksum(sender1.pending);
        Logger.debug(sender1.tag, "校验：" + crc + " =? " + checksum);
        boolean matched = crc == checksum;
        // Success needs all three fields to match: index, length (errorCode is compared against
        // pending.length) and checksum. Any mismatch resends the block.
        if (exceedFlag == arr[0] && errorCode == arr[1] && matched) {
            Logger.debug(manager.tag, "文件块校验成功");
            ChunkedDataSender sender2 = ChunkedDataSender.getInstance();
            BlockQueue queue = sender2.queue;
            LinkedList items = queue.items;
            if (!items.isEmpty()) {
                // Removing the first element dequeues the confirmed block; the hex string built
                // here is discarded.
                ViewUtils.toHexString((byte[]) items.removeFirst());
            } else {
                // An already empty queue is reset, and its size is forced to 0.
                queue.items.clear();
                queue.size = 0;
            }
            LinkedList remaining = queue.items;
            Logger.debug(sender2.tag, "出列后：isEmpty = " + remaining.isEmpty());
            // When the queue is drained, retryTask runs 10 ms later instead of another block send.
            if (remaining.isEmpty()) {
                manager.handler.postDelayed(manager.retryTask, 10);
            } else {
                manager.handler.postDelayed(manager.sendBlockTask, 10);
            }
        } else {
            Logger.error(manager.tag, "文件块校验失败，重发上个文件块");
            // A failed check resends through the same ackTask and timeout path a case-2 reply
            // uses, so the block goes out again without advancing the queue.
            ChunkedDataSender sender2 = ChunkedDataSender.getInstance();
            sender2.callback = manager.ackTask;
            sender2.handler.postDelayed(sender2.timeoutTask, 10L);
        }
    }
}
