/*
 * Keeps one shared set of device state and drives a day-by-day history sync with a BLE watch in up
 * to four phases: total sport, detailed sport, detailed heart rate and detailed blood oxygen.
 * startSync sets the phase flags, arms a 60-second refresh timeout and calls the first enabled
 * phase. Each phase either skips a day already stored as history or writes a 16-byte command over
 * GATT. When a phase's day index passes its limit, it saves today's date, posts an event and calls
 * the next enabled phase or clears refreshing. The rest wraps connecting, scanning, phone-state
 * listening and stopping alerts.
 */
package app.camera;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.p0_2;
import androidx.fragment.app.FragmentActivity;

import app.ble.BleConnector;
import app.bridge.TaggedCallback;
import app.format.ViewUtils;
import app.holder.MultiTypeHolder;
import app.notify.NotificationHelper;
import app.sound.SoundLoader;
import app.sync2.CommandPacketBuilder;
import app.sync2.WatchSyncManager;
import app.telephony.CallStateListener;

import com.wellevo.library.common.CommonManager;
import com.wellevo.bralazo.entitys.DetailBOxInfo;
import com.wellevo.bralazo.entitys.DetailDataInfo;
import com.wellevo.bralazo.entitys.DetailHeartrateInfo;
import com.wellevo.bralazo.entitys.SumSportInfo;
import com.wellevo.bralazo.event.LocationEvent;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.notify.PhoneStateReceiver;

import java.util.Random;

import org.xutils.ex.DbException;

import scan.BleScanManager;
import indoor.IndoorManager;
import indoor.IndoorModuleHolder;
import io.reactivex.rxjava3.disposables.Disposable;
import log.Logger;
import permission.PermissionConfig;
import kotlin.Lazy;
import storage.DbHelper;
import org.greenrobot.eventbus.EventBus;
import settings.SettingsStore;

public final class SyncManager {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	public static volatile SyncManager instance;
	public final String tag = getClass().getSimpleName();
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance. All
	 * retries and the refresh timeout run on that thread.
	 */
	public final Handler handler = new Handler();

	/**
	 * Passed as the autoConnect argument when connectDevice connects directly on API levels below
	 * 31.
	 */
	public final boolean autoConnect = true;
	public final CommandPacketBuilder protocol = new CommandPacketBuilder();

	public String deviceName;     //设备名称
	public String deviceModel;
	public String deviceKey;
	public String deviceAddress;  //设备地址
	public String connectedText, disconnectedText;

	public MultiTypeHolder btModel;
	public p0_2 bleHolder;
	public LocationEvent locationEvent;
	public IndoorModuleHolder gpsModule;
	public IndoorModuleHolder indoorModule;
	public IndoorModuleHolder scanModule;
	public SoundLoader notificationModel;
	public ActivityPresenter alertHolder;
	public Context context;
	public CallStateListener phoneStateListener;    //电话状态监听
	public PhoneStateReceiver phoneStateReceiver;   //电话状态广播接收者
	public TelephonyManager telephonyManager;                    //电话管理者
	public Disposable intervalTimer;//定时器

	public final TaggedCallback timeoutTask = new TaggedCallback(6, this);
	public final DataSyncHandler nextSyncTask = new DataSyncHandler(this);
	/**
	 * Posted with a 60-second delay by setRefreshing(true) and removed by setRefreshing(false). If
	 * a sync never finishes, this is what fires.
	 */
	public final SyncTask refreshRunnable = new SyncTask(this, 5);//数据刷新同步超时回调
	public final DataSyncHandler refreshTask = new DataSyncHandler(this);

	//总运动数据同步回调
	public final SyncTask sumSportSyncRunnable = new SyncTask(this, 0);

	//详细运动数据同步回调
	public final SyncTask detailSportSyncRunnable = new SyncTask(this, 1);
	//详细心率数据同步的回调
	public final SyncTask detailHeartrateSyncRunnable = new SyncTask(this, 2);
	//详细血氧数据同步的回调
	public final SyncTask detailBloodOxygenSyncRunnable = new SyncTask(this, 3);
	/**
	 * release() removes this from the handler queue both before and after it stops the
	 * notification, sound and vibration.
	 */
	public final SyncTask pauseRunnable = new SyncTask(this, 4);
	//正在刷新状态
	public boolean isRefreshing;
	/**
	 * Computed from the four requested flags before the RemindConfig checks. It can therefore be
	 * true even when the heart-rate or blood-oxygen phase is later switched off.
	 * setRefreshing(false) reads it.
	 */
	public boolean allDataSynced;                           //是否四类数据都需要同步
	/**
	 * Phase flags. Each is cleared when its phase finishes. A finishing phase reads the flags of
	 * the later phases to choose what runs next.
	 */
	public boolean syncSumSport, syncDetailSport;                           //同步信息状态：是否同步总运动信息
	public boolean syncDetailHeartrate, syncDetailBloodOxygen;              //同步信息状态：是否同步详细信息（心率、血氧）
	public int syncDayLimit;

	public int dayCounter;
	/**
	 * Day indices count back from today, so 0 is today and 3 is three days ago. The same value
	 * goes to getDateBefore and into byte 1 of the command. The sport phases cover 0 to 14 (15
	 * days), and heart rate and blood oxygen cover 0 to 6 (7 days).
	 */
	public int sumSportDayId, detailSportDayId;             //当前同步的是第几天的数据
	public int detailHeartrateDayId;                        //当前同步的是第几天的数据
	public int detailBloodOxygenDayId;                      //当前同步的是第几天的数据
	public int retryDelay = 100;

	public SyncManager() {
		new Random();
	}

	//获取实例
	public static SyncManager getInstance() {
		// The unsynchronized check keeps later calls lock-free. The second check inside the lock
		// stops two threads from each creating an instance.
		if (instance == null) {
			synchronized (SyncManager.class) {
				if (instance == null) {
					instance = new SyncManager();
				}
			}
		}
		return instance;
	}

	//连接设备
	public final void connectDevice(FragmentActivity activity, String deviceAddress) {
		// A null or empty address returns without any logging.
		if (TextUtils.isEmpty(deviceAddress)) return;
		// From API 31 the BLUETOOTH_CONNECT runtime permission is requested first. This manager
		// and the address are handed to the callback object passed to requestPermissions, so no
		// connection is made in this branch.
		if (Build.VERSION.SDK_INT >= 31) {
			Lazy style = PermissionConfig.dialogStyle;
			PermissionConfig.getPermissionConfig().requestPermissions(
					activity, 0, new MultiTypeHolder(this, deviceAddress, 7, false),
					"android.permission.BLUETOOTH_CONNECT"
			);
		} else {
			BleConnector bleConnector = (BleConnector) bleHolder.c;
			// Without a connector this only logs. The caller gets no signal that nothing was
			// attempted.
			if (bleConnector != null) {
				bleConnector.connect(deviceAddress, autoConnect);
			} else Logger.error("BleModel", "mBleManager is null !!!");
		}
	}

	//重新连接设备
	public final void reconnectDevice() {
		// The deviceAddress field only gates the call. The reconnect uses the connector's own
		// stored address and autoConnect flag, and the GATT is closed before the new connect.
		if (TextUtils.isEmpty(deviceAddress)) return;
		BleConnector bleConnector = (BleConnector) bleHolder.c;
		if (bleConnector != null) {
			bleConnector.closeGatt();
			bleConnector.connect(bleConnector.deviceAddress, bleConnector.autoConnect);
		} else Logger.error("BleModel", "mBleManager is null !!!");
	}

	//获取蓝牙当前连接状态
	public final int getBleState() {
		// Returns 0 when there is no holder or no connector. Otherwise it returns the connector's
		// connectionState unchanged.
		if (bleHolder == null) {
			return 0;
		} else {
			int state = 0;
			BleConnector bleConnector = (BleConnector) bleHolder.c;
			if (bleConnector != null) {
				state = bleConnector.connectionState;
			} else Logger.error("BleModel", "mBleManager is null !!!");
			return state;
		}
	}

	//设备开启蓝牙
	public static void requestBluetoothEnable(FragmentActivity activity) {
		// Uses the same permission path as connectDevice from API 31. Below that, it fires the
		// adapter's enable request with request code 0, so the answer arrives in the activity's
		// onActivityResult.
		if (Build.VERSION.SDK_INT >= 31) {
			Lazy style = PermissionConfig.dialogStyle;
			PermissionConfig.getPermissionConfig().requestPermissions(
					activity, 0, new ActivityPresenter(7, activity),
					"android.permission.BLUETOOTH_CONNECT"
			);
		} else {
			// The enable request is skipped while CommonManager has no context. Any exception from
			// starting the activity is printed and swallowed.
			if (CommonManager.getInstance().context != null) {
				try {
					activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//开始同步
	public final void startSync(boolean isSyncSumSport, boolean isSyncDetailSport, boolean isSyncDetailHeartrate, boolean isSyncDetailBloodOxygen) {
		//是否四类数据都需要同步
		allDataSynced = isSyncSumSport && isSyncDetailSport && isSyncDetailHeartrate && isSyncDetailBloodOxygen;
		Logger.error(tag, "isGetAllData = " + allDataSynced);

		// If the device is not connected or the watch has not finished initializing, this returns
		// before setRefreshing. No timeout is armed and no flags change.
		if (!CommandPacketBuilder.getInstance().ensureConnected(null))  return;
		WatchSyncManager syncManager = WatchSyncManager.getInstance();
		if (!syncManager.finished) {
			Logger.error(tag, "设备正在初始化");
			return;
		}

		// Only one sync runs at a time. A call made while refreshing is dropped, not queued, and
		// the current day indices are logged to show progress.
		if (isRefreshing) {
			Logger.error(tag, "正在刷新数据" + sumSportDayId + "," + detailSportDayId + "," + detailHeartrateDayId + "," + detailBloodOxygenDayId);
			return;
		}
		// The timeout is armed before any command is written, so a stalled phase is still bounded.
		setRefreshing(true);

		syncSumSport = isSyncSumSport;
		syncDetailSport = isSyncDetailSport;
		// Heart rate and blood oxygen also need their RemindConfig switches on, whatever the
		// caller asked for.
		syncDetailHeartrate = isSyncDetailHeartrate && RemindConfig.getInstance().extendRemind;
		syncDetailBloodOxygen = isSyncDetailBloodOxygen && RemindConfig.getInstance().isBloodOxygenEnabled();
		// Phase order is fixed: sum sport, detailed sport, heart rate, blood oxygen. Only the
		// first enabled phase starts here. For example, with (false, true, false, true) and blood
		// oxygen enabled, detailed sport runs and its finishing branch then calls blood oxygen. If
		// nothing is enabled, refreshing is cleared at once.
		if (syncSumSport) {
			syncSumSport();
		} else if (syncDetailSport) {
			syncDetailSport();
		} else if (syncDetailHeartrate) {
			syncDetailHeartrate();
		} else if (syncDetailBloodOxygen) {
			syncDetailBloodOxygen();
		} else setRefreshing(false);
	}

	//同步血氧详情
	public final void syncDetailBloodOxygen() {
		// Returning here leaves isRefreshing set. Only the 60-second timeout or a later phase call
		// ends the sync.
		if (!CommandPacketBuilder.getInstance().ensureConnected(null)) return;
		// Blood oxygen is the last phase, so finishing it always clears refreshing. The index
		// reaching 7 means days 0 to 6 were handled.
		if (detailBloodOxygenDayId > 6) {
			Logger.info(tag, "详细血氧信息同步完成：detailBloodOxygenDayID=" + detailBloodOxygenDayId);
			detailBloodOxygenDayId = 0;
			syncDetailBloodOxygen = false;
			//血氧详细同步成功
			SettingsStore.getInstance();
			SettingsStore.store.putString("refresh_data_detailed_blood_oxygen", ViewUtils.getTodayDate());
			EventBus.getDefault().post(new SppDataEvent(10007));
			setRefreshing(false);
		} else {
			// The three parts of the date are parsed as year, month and day numbers for the
			// database query on this device's address.
			String date = ViewUtils.getDateBefore(detailBloodOxygenDayId);
			Logger.info(tag, "设备：" + deviceAddress + "，详细血氧信息同步中：前" + detailBloodOxygenDayId + "天，日期:" + date);
			String[] split = date.split("-", -1);
			//查询DetailBOxInfo，日期在detailBloodOxygenDayID对应的数据是否存在
			DetailBOxInfo detailBOxInfo = null;
			// Only DbException is caught. The record then stays null, so the day is requested from
			// the device rather than skipped.
			try {
				detailBOxInfo = DbHelper.getDbManager().selector(DetailBOxInfo.class)
						.where("address", "=", deviceAddress)
						.and("year", "=", Integer.valueOf(split[0]))
						.and("month", "=", Integer.valueOf(split[1]))
						.and("day", "=", Integer.valueOf(split[2]))
						.findFirst();
			} catch (DbException e) {
				e.printStackTrace();
			}
			// A day is skipped only when a stored record exists, is marked history, and is not
			// today. Today (index 0) is always requested. A skip advances the index and recurses,
			// at most six levels deep for this 7-day phase.
			if (detailBOxInfo != null && detailBOxInfo.isHistory() && detailBloodOxygenDayId != 0) {
				Logger.info(tag, "设备：" + deviceAddress + "，前" + detailBloodOxygenDayId + "天，日期:" + date + "，存在详细血氧信息");
				detailBloodOxygenDayId++;
				syncDetailBloodOxygen();
			} else {
				CommandPacketBuilder builder = CommandPacketBuilder.getInstance();
				// Command layout: byte 0 holds this method's type value, byte 1 the day index,
				// bytes 2 to 14 stay zero, and byte 15 is the checksum. The checksum is computed
				// while byte 15 is still zero.
				byte[] cmd = new byte[16];
				cmd[0] = 47;
				cmd[1] = (byte) detailBloodOxygenDayId;
				cmd[15] = builder.checksum(cmd);
				Logger.info("e", ViewUtils.toHexString(cmd));
				// A failed write retries the same day one second later through the SyncTask. A
				// successful write returns without advancing the index.
				if (!writeGattValue(cmd)) {
					handler.postDelayed(detailBloodOxygenSyncRunnable, 1000L);
				}
			}
		}
	}

	//同步心率详情
	public final void syncDetailHeartrate() {
		if (!CommandPacketBuilder.getInstance().ensureConnected(null)) return;
		// On finishing, control passes to blood oxygen if that flag is set. Otherwise refreshing
		// is cleared and the timeout removed.
		if (detailHeartrateDayId > 6) {
			Logger.info(tag, "详细心率信息同步完成：detailHeartrateDayID=" + detailHeartrateDayId);
			detailHeartrateDayId = 0;
			syncDetailHeartrate = false;
			//详细心率同步成功
			SettingsStore.getInstance();
			SettingsStore.store.putString("refresh_data_detailed_heartrate", ViewUtils.getTodayDate());
			EventBus.getDefault().post(new SppDataEvent(10005));
			if (syncDetailBloodOxygen) {
				Logger.info(tag, "开始同步详细血氧信息");
				syncDetailBloodOxygen();
			} else setRefreshing(false);
		} else {
			String date = ViewUtils.getDateBefore(detailHeartrateDayId);
			Logger.info(tag, "设备：" + deviceAddress + "，详细心率信息同步中：前" + detailHeartrateDayId + "天，日期:" + date);
			String[] split = date.split("-", -1);
			//查询DetailHeartrateInfo，day是否存在于DetailHeartrateInfo
			DetailHeartrateInfo detailHeartrateInfo = null;
			try {
				detailHeartrateInfo = DbHelper.getDbManager().selector(DetailHeartrateInfo.class)
						.where("address", "=", deviceAddress)
						.and("year", "=", Integer.valueOf(split[0]))
						.and("month", "=", Integer.valueOf(split[1]))
						.and("day", "=", Integer.valueOf(split[2]))
						.findFirst();
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The same skip rule as blood oxygen applies: stored, marked history, and not today.
			if (detailHeartrateInfo != null && detailHeartrateInfo.isHistory() && detailHeartrateDayId != 0) {
				Logger.info(tag, "设备：" + deviceAddress + "，前" + detailHeartrateDayId + "天，日期:" + date + "，存在详细心率信息");
				detailHeartrateDayId++;
				syncDetailHeartrate();
			} else {
				CommandPacketBuilder builder = CommandPacketBuilder.getInstance();
				byte[] cmd = new byte[16];
				// The layout matches the other phases. Only byte 0 differs.
				cmd[0] = 80;
				cmd[1] = (byte) detailHeartrateDayId;
				cmd[15] = builder.checksum(cmd);
				Logger.info("e", ViewUtils.toHexString(cmd));
				// Retries this same day after one second through detailHeartrateSyncRunnable.
				if (!writeGattValue(cmd)) {
					handler.postDelayed(detailHeartrateSyncRunnable, 1000L);
				}
			}
		}
	}

	//同步运动详情
	public final void syncDetailSport() {
		if (!CommandPacketBuilder.getInstance().ensureConnected(null)) return;
		// The sport phase ends once the index passes 14, after 15 days. The hand-off tries heart
		// rate, then blood oxygen.
		if (detailSportDayId > 14) {
			Logger.info(tag, "详细运动信息同步完成：detailSportDayID=" + detailSportDayId);
			detailSportDayId = 0;
			syncDetailSport = false;
			SettingsStore.getInstance();
			SettingsStore.store.putString("refresh_data_detailed_sport", ViewUtils.getTodayDate());
			EventBus.getDefault().post(new SppDataEvent(10003));
			if (syncDetailHeartrate) {
				Logger.info(tag, "开始同步详细心率信息");
				syncDetailHeartrate();
			} else if (syncDetailBloodOxygen) {
				Logger.info(tag, "开始同步详细血氧信息");
				syncDetailBloodOxygen();
			} else setRefreshing(false);
		} else {
			String date = ViewUtils.getDateBefore(detailSportDayId);
			Logger.info(tag, "设备：" + deviceAddress + "，详细运动信息同步中：前" + detailSportDayId + "天，日期:" + date);
			String[] split = date.split("-", -1);
			//查询DetailDataInfo，该日期的数据是否存在
			DetailDataInfo detailDataInfo = null;
			try {
				detailDataInfo = DbHelper.getDbManager().selector(DetailDataInfo.class)
						.where("address", "=", deviceAddress)
						.and("year", "=", Integer.valueOf(split[0]))
						.and("month", "=", Integer.valueOf(split[1]))
						.and("day", "=", Integer.valueOf(split[2]))
						.findFirst();
			} catch (DbException e) {
				e.printStackTrace();
			}
			// With up to 14 skippable days, skip recursion here can run up to 14 levels deep.
			if (detailDataInfo != null && detailDataInfo.isHistory() && detailSportDayId != 0) {
				Logger.info(tag, "设备：" + deviceAddress + "，前" + detailSportDayId + "天，日期:" + date + "，存在详细运动信息");
				detailSportDayId++;
				syncDetailSport();
			} else {
				CommandPacketBuilder builder = CommandPacketBuilder.getInstance();
				byte[] cmd = new byte[16];
				cmd[0] = 67;
				cmd[1] = (byte) detailSportDayId;
				cmd[15] = builder.checksum(cmd);
				Logger.info("e", ViewUtils.toHexString(cmd));
				// Retries this same day after one second through detailSportSyncRunnable.
				if (!writeGattValue(cmd)) {
					handler.postDelayed(detailSportSyncRunnable, 1000L);
				}
			}
		}
	}

	//获取室内模块状态
	public final int getIndoorState() {
		// Returns 0 when there is no module or manager, or when the manager's date is empty. It
		// returns 1 when the manager is running and 2 when it has a date but is not running.
		IndoorModuleHolder module = indoorModule;
		int state = 0;
		if (module != null) {
			IndoorManager indoorManager = (IndoorManager) module.secondary;
			if (indoorManager != null) {
				if (!TextUtils.isEmpty(indoorManager.date)) {
					state = indoorManager.running ? 1 : 2;
				}
			} else Logger.info((String) module.primary, "indoorManager is null");
			return state;
		}
		Logger.info(tag, "mIndoorModule is null");
		return 0;
	}

	//同步运动综述信息
	public final void syncSumSport() {
		if (!CommandPacketBuilder.getInstance().ensureConnected(null)) return;
		// The first phase, which covers the same 15 days as detailed sport. On finishing, it hands
		// off to the first flagged phase among the remaining three.
		if (sumSportDayId > 14) {
			Logger.info(tag, "总运动信息同步完成：sumSportDayID=" + sumSportDayId);
			sumSportDayId = 0;
			syncSumSport = false;
			SettingsStore.getInstance();
			SettingsStore.store.putString("refresh_data_sum_sport", ViewUtils.getTodayDate());
			EventBus.getDefault().post(new SppDataEvent(10001));
			if (syncDetailSport) {
				Logger.info(tag, "开始同步详细运动信息");
				syncDetailSport();
			} else if (syncDetailHeartrate) {
				Logger.info(tag, "开始同步详细心率信息");
				syncDetailHeartrate();
			} else if (syncDetailBloodOxygen) {
				Logger.info(tag, "开始同步详细血氧信息");
				syncDetailBloodOxygen();
			} else setRefreshing(false);
		} else {
			String date = ViewUtils.getDateBefore(sumSportDayId);
			Logger.info(tag, "设备：" + deviceAddress + "，总运动信息同步中：前" + sumSportDayId + "天，日期:" + date);
			String[] split = date.split("-", -1);
			//查询SumSportInfo，该日期的数据是否存在
			SumSportInfo sumSportInfo = null;
			try {
				sumSportInfo = DbHelper.getDbManager().selector(SumSportInfo.class)
						.where("address", "=", deviceAddress)
						.and("year", "=", Integer.valueOf(split[0]))
						.and("month", "=", Integer.valueOf(split[1]))
						.and("day", "=", Integer.valueOf(split[2]))
						.findFirst();
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The skip rule matches the other phases, so today's total is always requested again.
			if (sumSportInfo != null && sumSportInfo.isHistory() && sumSportDayId != 0) {
				Logger.info(tag, "设备：" + deviceAddress + "，前" + sumSportDayId + "天，日期:" + date + "，存在总运动信息");
				sumSportDayId++;
				syncSumSport();
			} else {
				CommandPacketBuilder builder = CommandPacketBuilder.getInstance();
				byte[] cmd = new byte[16];
				cmd[0] = 7;
				cmd[1] = (byte) sumSportDayId;
				cmd[15] = builder.checksum(cmd);
				Logger.info("e", ViewUtils.toHexString(cmd));
				// Retries this same day after one second through sumSportSyncRunnable.
				if (!writeGattValue(cmd)) {
					handler.postDelayed(sumSportSyncRunnable, 1000L);
				}
			}
		}
	}

	//取消Interval定时器
	public final void cancelIntervalTimer() {
		// Disposes only a live timer and then clears the reference, so repeated calls do nothing.
		if (intervalTimer != null && !intervalTimer.isDisposed()) {
			intervalTimer.dispose();
			intervalTimer = null;
			Logger.error(tag, "====Interval定时器取消======");
		}
	}

	//停止提醒通知、震动和声音
	public final void release() {
		handler.removeCallbacks(pauseRunnable);
		NotificationHelper notificationHelper = NotificationHelper.getInstance();
		// Notification id 102 is replaced by one built from an empty string. That notification is
		// also kept as lastNotification.
		notificationHelper.notificationManager.notify(102, notificationHelper.lastNotification = notificationHelper.createBuilder("").build());
		notificationHelper.alarmShowing = false;
		if (notificationModel != null) {
			// SoundPool.autoPause pauses every active stream. Clearing enabled marks the loader as
			// stopped.
			notificationModel.soundPool.autoPause();
			notificationModel.enabled = false;
		}
		if (alertHolder != null) {
			// The holder's target is cast to a Vibrator, which is cancelled only when the device
			// reports having one.
			Vibrator vibrator = (Vibrator) alertHolder.target;
			if (vibrator != null && vibrator.hasVibrator()) {
				vibrator.cancel();
			}
		}
		handler.removeCallbacks(pauseRunnable);
	}

	//重置同步信息状态
	public final void resetSyncState() {
		// Everything is reset directly instead of through setRefreshing, so a pending
		// refreshRunnable stays queued and allDataSynced is left unchanged.
		isRefreshing = false;
		sumSportDayId = 0;
		syncSumSport = false;
		detailSportDayId = 0;
		syncDetailSport = false;
		detailHeartrateDayId = 0;
		syncDetailHeartrate = false;
		detailBloodOxygenDayId = 0;
		syncDetailBloodOxygen = false;
	}

	//监听电话状态
	public final void listenPhoneState(boolean listen) {

		// Passing false never unregisters an existing listener or receiver.
		if (!listen) return; //不需要监听电话状态

		// From Android 9 a PhoneStateListener is used. A non-null telephonyManager marks it as
		// registered, so repeat calls return early. context must be set beforehand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			//Android9.0及以上注册电话状态监听器
			if (telephonyManager != null) return;
			CallStateListener listener = new CallStateListener();
			listener.logTag = CallStateListener.class.getSimpleName();
			phoneStateListener = listener;
			telephonyManager = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}

		} else {
			//Android9.0以下注册广播接收者监听电话状态
			if (phoneStateReceiver != null) return;
			// The receiver is created once. A later call finds it non-null and returns before
			// registering again.
			phoneStateReceiver = new PhoneStateReceiver();
			IntentFilter filter = new IntentFilter();
			//广播优先级别，数字越大优先级别越高
			filter.addAction("android.intent.action.PHONE_STATE");
			filter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(phoneStateReceiver, filter);
		}
	}

	//开始或停止BLE扫描
	public final void setBleScanning(boolean scanning) {
		if (scanning) {
			IndoorModuleHolder module = scanModule;
			// Scanning starts only when CommonManager reports bluetooth state 0.
			if (CommonManager.getInstance().getBluetoothState() == 0) {
				BleScanManager scanManager = (BleScanManager) module.primary;
				if (scanManager != null) {
					Logger.info(scanManager.tag, "startScan BLE --> isScanning = " + scanManager.isScanning);
					// isScanning is set before startScan, so a second call while scanning does
					// nothing. The scanner is fetched from the adapter on each start.
					if (!scanManager.isScanning) {
						scanManager.isScanning = true;
						scanManager.scanner = scanManager.bluetoothAdapter.getBluetoothLeScanner();
						// An empty filter list passes null, which makes Android report every
						// advertisement.
						if (scanManager.filters.size() > 0) {
							scanManager.scanner.startScan(scanManager.filters, scanManager.scanSettings, scanManager.scanCallback);
						} else {
							scanManager.scanner.startScan(null, scanManager.scanSettings, scanManager.scanCallback);
						}
						// The start event is posted only when a scan listener is registered.
						if (scanManager.isScanning && scanManager.scanListener != null) {
							EventBus.getDefault().post(new SppDataEvent(1000));
						}
					}
				} else Logger.error("BleScanModel", "mBleScanManager is null !!!");
			}
		} else {
			BleScanManager scanManager = (BleScanManager) scanModule.primary;
			if (scanManager != null) {
				scanManager.stopScan();
			} else Logger.error("BleScanModel", "mBleScanManager is null !!!");
		}
	}

	//直接写入指令
	public final boolean writeCommand(final byte[] data) {
		// Delegates to the holder with false as the second argument. Unlike writeGattValue, this
		// goes through the holder instead of the GATT path here.
		return bleHolder.writeCommand(data, false);
	}

	//通过GATT写入指令
	public final boolean writeGattValue(final byte[] cmd) {
		// Returns true only when BluetoothGatt.writeCharacteristic reports the write as started.
		// Any missing holder, connector, GATT, service or characteristic gives false.
		if (bleHolder == null) return false;
		boolean written = false;
		BleConnector bleConnector = (BleConnector) bleHolder.c;
		if (bleConnector != null) {
			BluetoothGatt gatt = bleConnector.gatt;
			if (gatt != null) {
				BluetoothGattService service = gatt.getService(bleConnector.serviceUuid);
				String connectorTag = bleConnector.tag;
				// A missing service or write characteristic also closes the GATT, not just failing
				// this write.
				if (service == null) {
					Logger.error(connectorTag, "service not found!");
					bleConnector.closeGatt();
				} else {
					BluetoothGattCharacteristic characteristic = service.getCharacteristic(bleConnector.writeUuid);
					if (characteristic == null) {
						bleConnector.closeGatt();
						Logger.error(connectorTag, "READ_WRITE Copntrol Point charateristic not found!");
					} else {
						// The value is set on the characteristic before the write, because
						// writeCharacteristic sends the characteristic's current value.
						characteristic.setValue(cmd);
						written = bleConnector.gatt.writeCharacteristic(characteristic);
						Logger.info(connectorTag, "writeCharacteristic=" + characteristic.getUuid() + " -- write : " + written
								+ "\nwriteValue = " + ViewUtils.toHexString(cmd));
					}
				}
			}
		} else Logger.error("BleModel", "mBleManager is null !!!");
		return written;
	}

	//设置刷新信息，控制数据刷新同步超时处理
	public final void setRefreshing(boolean refreshing) {
		// Each true call posts another 60-second timeout. A false call removes every pending one.
		if (refreshing) {
			handler.postDelayed(refreshRunnable, 60000);
		} else {
			handler.removeCallbacks(refreshRunnable);
			// This branch runs only when all four data types were requested. Here it only logs
			// weather messages.
			if (allDataSynced) {
				Logger.info(tag, "首页刷新同步完成后，更新天气");
				Logger.info(tag, "无和风天气数据");
				ActivityPresenter.getInstance();
				Logger.info(tag, "无AccuWeather天气数据");
			}
		}
		// The flag is updated after the handler work, so code that reads isRefreshing from the
		// handler thread sees the final state.
		isRefreshing = refreshing;
	}

	//清空设备信息
	public final void clearDevice() {
		// Address and name are cleared both in memory and in SettingsStore.
		deviceAddress = "";
		TextUtils.isEmpty("");
		SettingsStore.getInstance();
		SettingsStore.store.putString("deviceAddress", "");
		deviceName = "";
		TextUtils.isEmpty("");
		SettingsStore.getInstance();
		SettingsStore.store.putString("deviceName", "");

		// The connector's address is nulled before the GATT closes. With deviceAddress now empty,
		// reconnectDevice returns at its guard.
		BleConnector bleConnector = (BleConnector) bleHolder.c;
		if (bleConnector != null) {
			bleConnector.deviceAddress = null;
			bleConnector.closeGatt();
		} else Logger.error("BleModel", "mBleManager is null !!!");
	}

}
