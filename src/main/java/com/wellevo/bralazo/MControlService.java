/*
 * Android Service that, when created, wires up the app's shared singletons: it sets up the
 * notification channel and screen-state receiver on NotificationHelper, builds the BLE scan, BLE
 * connection, classic Bluetooth, audio, sound, vibration and indoor holders on SyncManager, and
 * connects the BLE connector to the shared WatchDataHandler. Each start command replaces
 * SyncManager's one-second interval timer. An AppInitEvent from EventBus, delivered on the main
 * thread, triggers a step-sensor check and a delayed status notification task. onDestroy undoes
 * the same wiring by removing listeners from CommonManager, releasing Bluetooth, sound and
 * receiver resources and cancelling timers and handler callbacks, so it relies on onCreate having
 * run first.
 */
package com.wellevo.bralazo;

import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.f_2;
import androidx.appcompat.app.p0_2;
import androidx.appcompat.app.r0_2;
import androidx.appcompat.app.v_2;
import androidx.emoji2.text.StatusNotificationTask;

import app.ble.SystemApiHelper;
import app.ble.BleConnector;
import app.ble.GattCallback;
import app.ble.SystemServiceHelper;
import app.ble.FragmentViewUtils;
import app.ble.TaskRunnable;

import app.tint.BluetoothThread;
import app.tint.TintHelper;

import com.wellevo.library.common.CommonManager;
import com.wellevo.bralazo.entitys.IndoorInfo;
import com.wellevo.bralazo.event.AppInitEvent;
import com.wellevo.bralazo.notify.NotificationService;
import com.wellevo.bralazo.notify.PhoneStateReceiver;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;

import app.sync2.WatchDataHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableInterval;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableSubscribeOn;

import app.holder.MultiTypeHolder;

import indoor.IndoorManager;
import indoor.IndoorModuleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import app.bluetooth.BluetoothAction;

import location.LocationRequester;

import log.Logger;

import app.notify.NotificationHelper;
import app.notify.ScreenStateReceiver;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionConfig;

import kotlin.Lazy;

import scan.BleScanCallback;
import scan.BleScanManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import settings.SettingsStore;

import app.sound.SoundLoader;

import app.camera.RemindConfig;
import app.camera.SyncBinder;
import app.camera.SyncManager;
import app.camera.ActivityPresenter;


public class MControlService extends Service {
    /**
     * Log tag used by the onCreate, onStartCommand and onDestroy messages of this service.
     */
    public final String TAG = "MControlService";

    /**
     * One binder instance, created with the service and never replaced, is handed to every client
     * from onBind.
     */
    public final SyncBinder mBinder = new SyncBinder();

    /**
     * Runs once per service instance on the main thread, and the order matters: CommonManager must
     * be initialized before bleSupported is read, each module holder must be stored on SyncManager
     * before later steps read it back from there, and the BLE connector must exist before its
     * UUIDs and listeners are set.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate()");

        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //通知管理器
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        // NotificationHelper is a shared singleton; this service's context, the app name and the
        // NotificationManager are stored on it so later notification code and onDestroy can use
        // them.
        notificationHelper.context = this;
        notificationHelper.channelName = getString(R.string.app_name);
        notificationHelper.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        // Notification channels exist only from API 26, so below that no channel is created.
        if (sdkInt >= Build.VERSION_CODES.O) {
            SystemApiHelper.noOp();
            (notificationHelper.notificationChannel = SystemApiHelper.createNotificationChannel(notificationHelper.channelName)).setDescription(notificationHelper.channelName);
            SystemApiHelper.disableLights(notificationHelper.notificationChannel);
            SystemApiHelper.disableVibration(notificationHelper.notificationChannel);
            notificationHelper.notificationChannel.setVibrationPattern(new long[]{0L});
            SystemApiHelper.clearSound(notificationHelper.notificationChannel);
            SystemApiHelper.enableBypassDnd(notificationHelper.notificationChannel);
            SystemApiHelper.hideOnLockscreen(notificationHelper.notificationChannel);
            notificationHelper.notificationManager.createNotificationChannel(notificationHelper.notificationChannel);
        }
        //屏幕状态广播
        Context context = notificationHelper.context;
        // The holder keeps the exact context and receiver pair so onDestroy can unregister the
        // receiver from the same context it was registered on.
        IndoorModuleHolder screenHolder = new IndoorModuleHolder(6);
        screenHolder.primary = context;
        ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
        screenHolder.secondary = screenStateReceiver;
        notificationHelper.screenReceiverHolder = screenHolder;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        // Besides the system screen on/off broadcasts, the filter accepts the app's own
        // alarm-pause action, so one receiver handles all three.
        filter.addAction("bralazo_notify_action_alarm_pause");
        // From API 33 registerReceiver accepts an export flag, and from API 34 one is required for
        // a filter that lists a non-system action such as the alarm-pause one, so the newer path
        // goes through SystemApiHelper.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            SystemApiHelper.registerReceiver(context, screenStateReceiver, filter);
        } else {
            context.registerReceiver(screenStateReceiver, filter);
        }

        //蓝牙同步模块
        SyncManager syncManager = SyncManager.getInstance();
        syncManager.context = this;
        // Must run before any bleSupported read below.
        CommonManager.getInstance().initialize(syncManager.context);
        //BLE扫描模块
        IndoorModuleHolder scanModel = new IndoorModuleHolder(7);
        syncManager.scanModule = scanModel;
        if (CommonManager.getInstance().bleSupported) {
            BleScanManager scanManager = new BleScanManager();
            String scanTag = BleScanManager.class.getSimpleName();
            scanManager.tag = scanTag;
            scanModel.primary = scanManager;
            Logger.debug(scanTag, "initialization");
            CommonManager commonManager = CommonManager.getInstance();
            // Both conditions must hold. When false, filterNames, scanResults, settings and
            // callback stay null, which is why filterNames is checked again further down.
            scanManager.bleAvailable = commonManager.bluetoothAdapter != null && commonManager.bleSupported;
            Logger.debug(scanTag, "isBleAvailable = " + scanManager.bleAvailable);
            if (scanManager.bleAvailable) {
                scanManager.bluetoothAdapter = CommonManager.getInstance().bluetoothAdapter;
                scanManager.filterNames = new ArrayList<>();
                scanManager.scanResults = new ArrayList<>();
                ScanSettings.Builder builder = new ScanSettings.Builder();
                // Low-latency mode scans most aggressively, trading battery use for faster
                // discovery.
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                // Callback type and match mode on ScanSettings.Builder exist only from API 23, so
                // older devices keep the builder defaults.
                if (sdkInt >= Build.VERSION_CODES.M) {
                    SystemServiceHelper.setScanCallbackType(builder);
                    SystemServiceHelper.setScanMatchMode(builder);
                }
                scanManager.scanSettings = builder.build();
                scanManager.scanCallback = new BleScanCallback(scanManager);
            }
            // This BluetoothAction is added to CommonManager.listeners here and removed again in
            // onDestroy; the add and remove must stay paired or the listener would keep referring
            // to an old holder.
            scanModel.secondary = new BluetoothAction(2, scanModel);
            CommonManager scanCommonManager = CommonManager.getInstance();
            BluetoothAction scanStateListener = (BluetoothAction) scanModel.secondary;
            scanCommonManager.listeners.add(scanStateListener);
        }
        //BLE连接模块
        p0_2 bleModel = new p0_2((byte) 0, 5);
        // bleModel.c is set to null first so that, when BLE is unsupported, every later null check
        // on it takes the error-logging branch.
        bleModel.c = null;
        syncManager.bleHolder = bleModel;
        bleModel.b = syncManager.context;
        if (CommonManager.getInstance().bleSupported) {
            BleConnector bleManager = new BleConnector();
            String bleTag = bleManager.tag = BleConnector.class.getSimpleName();
            bleManager.connectionState = 0;
            // A copy-on-write set lets listeners be added or removed while it is being iterated,
            // and adding the same listener twice has no effect.
            bleManager.dataListeners = new CopyOnWriteArraySet<>();
            bleManager.isConnecting = false;
            bleManager.transportMode = -1;
            bleManager.phyMode = -1;
            bleManager.autoConnect = true;
            bleManager.gattCallback = new GattCallback(bleManager);
            bleModel.c = bleManager;
            Context bleContext = (Context) bleModel.b;
            Logger.debug(bleTag, "initialization");
            bleManager.context = bleContext;
            bleManager.bluetoothAdapter = CommonManager.getInstance().bluetoothAdapter;
            bleModel.d = new BluetoothAction(0, bleModel);
            CommonManager commonManager = CommonManager.getInstance();
            BluetoothAction bleStateListener = (BluetoothAction) bleModel.d;
            commonManager.listeners.add(bleStateListener);
        }
        //经典蓝牙模块
        MultiTypeHolder btModel = new MultiTypeHolder(5);
        btModel.first = null;
        syncManager.btModel = btModel;
        if (CommonManager.getInstance().bleSupported) {
            TintHelper btManager = new TintHelper(0);
            String btTag = TintHelper.class.getSimpleName();
            // TintHelper's fields are used as they stand: textfieldIds holds the log tag, tabIds a
            // copy-on-write set that onDestroy clears, and cursorIds the Bluetooth adapter that
            // onDestroy sets to null.
            btManager.textfieldIds = btTag;
            btManager.tabIds = new CopyOnWriteArraySet<>();
            btModel.first = btManager;
            Logger.debug(btTag, "Initialization");
            Looper mainLooper = Looper.getMainLooper();
            btManager.menuIconIds = new f_2(btManager, mainLooper, 1);
            btManager.cursorIds = CommonManager.getInstance().bluetoothAdapter;
            btModel.second = new BluetoothAction(1, btModel);
            CommonManager commonManager = CommonManager.getInstance();
            BluetoothAction btStateListener = (BluetoothAction) btModel.second;
            commonManager.listeners.add(btStateListener);
        }
        //音频
        IndoorModuleHolder audioModel = new IndoorModuleHolder(4);
        // The audio holder pairs this service with the system AudioManager and is stored on
        // SyncManager under gpsModule.
        audioModel.primary = this;
        audioModel.secondary = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        syncManager.gpsModule = audioModel;
        //提示音
        SoundLoader soundManager = new SoundLoader();
        soundManager.tag = SoundLoader.class.getSimpleName();
        soundManager.soundMap = new HashMap<>();
        soundManager.context = this;
        syncManager.notificationModel = soundManager;
        (soundManager.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        soundManager.maxStreams = soundManager.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // SoundPool is limited to ten simultaneous streams; the pool is released and the loader
        // disabled in onDestroy.
        soundManager.soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        TaskRunnable soundTask = new TaskRunnable(10, soundManager);
        // The TaskRunnable runs on its own new thread rather than the main thread, so its work
        // with the sound loader does not block onCreate.
        new Thread(soundTask).start();
        //震动
        Context appContext = syncManager.context;
        ActivityPresenter vibrateModel = new ActivityPresenter(6);
        // The Vibrator is fetched through SyncManager's context, which was set to this service
        // above.
        vibrateModel.target = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        syncManager.alertHolder = vibrateModel;
        //室内运动
        IndoorModuleHolder indoorModel = new IndoorModuleHolder(0);
        String indoorTag = IndoorModuleHolder.class.getSimpleName();
        // The indoor holder's primary slot keeps the log tag string, which onDestroy casts back to
        // String for logging, while its secondary slot holds the IndoorManager that onDestroy
        // clears.
        indoorModel.primary = indoorTag;
        syncManager.indoorModule = indoorModel;
        Logger.debug(indoorTag, "initModel");
        IndoorManager indoorManager = new IndoorManager();
        indoorManager.tag = IndoorManager.class.getSimpleName();
        indoorModel.secondary = indoorManager;
        indoorManager.indoorInfo = new IndoorInfo();
        Logger.debug(indoorTag, "indoorManager = " + ((IndoorManager) indoorModel.secondary).toString());

        String syncTag = syncManager.tag;
        Logger.debug(syncTag, "initialization");
        SettingsStore.getInstance();
        // The saved device address and name are restored from SettingsStore, whose static store
        // field is read only after getInstance has been called.
        syncManager.deviceAddress = SettingsStore.store.getString("deviceAddress");
        SettingsStore.getInstance();
        syncManager.deviceName = SettingsStore.store.getString("deviceName");
        RemindConfig.getInstance().parseRemindSettings();
        // Localized connection status strings are cached on SyncManager.
        syncManager.connectedText = getString(R.string.device_frg_status_connected);
        syncManager.disconnectedText = getString(R.string.device_frg_status_disconnected);
        LocationRequester locationRequester = LocationRequester.instance.getValue();
        // onCreate runs on the main thread, so Looper.myLooper returns the main looper and the
        // location handler posts to the main thread.
        Looper looper = Looper.myLooper();
        locationRequester.handler = new Handler(looper);
        //权限
        Lazy lazyConfig = PermissionConfig.dialogStyle;
        PermissionConfig permissionConfig = PermissionConfig.getPermissionConfig();
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist from API 31; below that the
        // bluetoothPermissions value already held by PermissionConfig is left unchanged.
        if (sdkInt >= Build.VERSION_CODES.S) {
            permissionConfig.bluetoothPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        }
        // Checks run newest first: API 34 and later get both READ_MEDIA_IMAGES and
        // READ_MEDIA_VISUAL_USER_SELECTED, API 33 gets only READ_MEDIA_IMAGES, and older levels
        // keep whatever mediaPermissions already holds.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionConfig.mediaPermissions = new String[]{"android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
        } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            permissionConfig.mediaPermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        Logger.debug(syncTag, "initBluetooth = " + CommonManager.getInstance().bleSupported);
        CommonManager commonManager = CommonManager.getInstance();
        // SyncManager itself is registered as a CommonManager listener through a BluetoothAction
        // built around it.
        BluetoothAction syncStateListener = new BluetoothAction(3, syncManager);
        commonManager.listeners.add(syncStateListener);

        // Reading back from scanModule rather than the earlier local variable covers the case
        // where BLE was unsupported and no scan manager was created.
        BleScanManager scanManager = (BleScanManager) syncManager.scanModule.primary;
        if (scanManager != null) {
            ArrayList<String> filterNames = scanManager.filterNames;
            // filterNames is either created or cleared, so afterwards it is never null and starts
            // empty.
            if (filterNames == null) {
                scanManager.filterNames = new ArrayList<>();
            } else {
                filterNames.clear();
            }
            if (!TextUtils.isEmpty("")) {
                scanManager.filterNames.add("");
            }
            scanManager.scanListener = syncManager;
        } else {
            Logger.error("BleScanModel", "mBleScanManager is null !!!");
        }

        // Each of the following blocks re-reads bleHolder.c and only logs an error when it is
        // null, so on a device without BLE the whole connector setup is skipped without throwing.
        BleConnector bleManager = (BleConnector) syncManager.bleHolder.c;
        if (bleManager != null) {
            bleManager.gattListener = syncManager.timeoutTask;
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }
        p0_2 callbackModel = syncManager.bleHolder;
        v_2 stateCallback = new v_2(5, syncManager);
        bleManager = (BleConnector) callbackModel.c;
        if (bleManager != null) {
            bleManager.owner = stateCallback;
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }
        bleManager = (BleConnector) syncManager.bleHolder.c;
        if (bleManager != null) {
            Logger.info(bleManager.tag, "serviceUUID = fff0");
            // Short identifiers are expanded to full UUID strings by CommonManager and parsed with
            // UUID.fromString, which throws IllegalArgumentException on a malformed string and
            // would abort onCreate.
            bleManager.serviceUuid = UUID.fromString(CommonManager.getInstance().getServiceUuid("fff0"));
            if (!TextUtils.isEmpty("fff7")) {
                bleManager.notifyUuid = UUID.fromString(CommonManager.getInstance().getCharacteristicUuid("fff7"));
            } else {
                bleManager.notifyUuid = null;
            }
            bleManager.writeUuid = UUID.fromString(CommonManager.getInstance().getCharacteristicUuid("fff6"));
            // The descriptor UUID takes no short identifier and comes solely from CommonManager.
            bleManager.descriptorUuid = UUID.fromString(CommonManager.getInstance().getDescriptorUuid());
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }
        p0_2 uuidModel = syncManager.bleHolder;
        String[] otherUuids = {"ffe0", "ffe2", "ffe1", "ffe3"};
        bleManager = (BleConnector) uuidModel.c;
        if (bleManager != null) {
            String message = "otherUUIDs = " + Arrays.toString(otherUuids);
            Logger.info(bleManager.tag, message);
            // Positions are fixed: index 0 holds a service UUID from ffe0, and indices 1 to 3 hold
            // characteristic UUIDs from ffe2, ffe1 and ffe3 in that order, so reordering
            // otherUuids changes which UUID lands at each index.
            bleManager.otherUuids = new UUID[4];
            if (!TextUtils.isEmpty(otherUuids[0])) {
                bleManager.otherUuids[0] = UUID.fromString(CommonManager.getInstance().getServiceUuid(otherUuids[0]));
            }
            if (!TextUtils.isEmpty(otherUuids[1])) {
                bleManager.otherUuids[1] = UUID.fromString(CommonManager.getInstance().getCharacteristicUuid(otherUuids[1]));
            }
            if (!TextUtils.isEmpty(otherUuids[2])) {
                bleManager.otherUuids[2] = UUID.fromString(CommonManager.getInstance().getCharacteristicUuid(otherUuids[2]));
            }
            if (!TextUtils.isEmpty(otherUuids[3])) {
                bleManager.otherUuids[3] = UUID.fromString(CommonManager.getInstance().getCharacteristicUuid(otherUuids[3]));
            }
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }
        bleManager = (BleConnector) syncManager.bleHolder.c;
        if (bleManager != null) {
            bleManager.dataCallbackHolder = syncManager.nextSyncTask;
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }
        // WatchDataHandler is a singleton; it gets SyncManager's refresh task as its callback even
        // when no connector exists, and the same instance then becomes both a data listener and
        // the bleCallback of the connector.
        WatchDataHandler.getInstance().callback = syncManager.refreshTask;
        p0_2 listenerModel = syncManager.bleHolder;
        WatchDataHandler dispatcher = WatchDataHandler.getInstance();
        bleManager = (BleConnector) listenerModel.c;
        if (bleManager != null) {
            bleManager.dataListeners.add(dispatcher);
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }
        p0_2 responseModel = syncManager.bleHolder;
        WatchDataHandler responseDispatcher = WatchDataHandler.getInstance();
        bleManager = (BleConnector) responseModel.c;
        if (bleManager != null) {
            bleManager.bleCallback = responseDispatcher;
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }

        // 启动通知服务
        initNotificationService();
    }

    /**
     * Called for each start request, possibly many times per instance; each call replaces
     * SyncManager's interval timer so only the newest subscription is kept in intervalTimer.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand()");
        SyncManager syncManager = SyncManager.getInstance();
        // Called before intervalTimer is overwritten; onDestroy uses the same call to end the
        // timer.
        syncManager.cancelIntervalTimer();

        //每秒定时器
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler intervalScheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(intervalScheduler, "scheduler is null");
        // Initial delay and period are both one second, so the first tick, value 0, arrives about
        // one second after subscription, and each later tick follows one second apart with values
        // 1, 2 and so on.
        FlowableInterval interval = new FlowableInterval(Math.max(0L, 1L), Math.max(0L, 1L), unit, intervalScheduler);
        Scheduler workScheduler = Schedulers.io();
        // Flowable.bufferSize is RxJava's default prefetch size; the check matches RxJava's own
        // argument validation and throws before any subscription is made.
        int bufferSize = Flowable.bufferSize();
        Objects.requireNonNull(workScheduler, "scheduler is null");
        if (bufferSize <= 0) {
            throw new IllegalArgumentException(FragmentViewUtils.concatStringInt("bufferSize > 0 required but it was ", bufferSize));
        }
        FlowableObserveOn<Long> observeOn = new FlowableObserveOn<>(interval, workScheduler, false, bufferSize);
        // Ticks are both subscribed and observed on the io scheduler, and each one goes to the r0_2
        // built around syncManager.
        syncManager.intervalTimer = new FlowableSubscribeOn<>(observeOn, workScheduler, false).subscribe(new r0_2(3, syncManager));

        // The base Service implementation returns START_STICKY, so the system may recreate the
        // service after killing it and call this again with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 订阅事件
     *
     * @param appInitEvent appInitEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppInitEvent appInitEvent) {
        // Only an event whose isInit is true does anything; any other AppInitEvent is ignored.
        final boolean isInit = appInitEvent.isInit();
        if (isInit) {
            //计步传感器检查
            SyncManager syncManager = SyncManager.getInstance();
            // The sensor check logs under PermissionConfig's simple name and does nothing but log,
            // so a missing SensorManager or step counter does not stop the rest of the handler.
            String sensorTag = PermissionConfig.class.getSimpleName();
            Context context = syncManager.context;
            Logger.debug(sensorTag, "initModel");
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                Logger.debug(sensorTag, "mSensorManager == null");
            } else if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
                Logger.debug(sensorTag, "mSensor == null");
            }
            NotificationHelper.getInstance().hasPendingIntent = true;

            // A Handler built with no looper uses the current thread's looper, which is the main
            // thread here because of ThreadMode.MAIN; StatusNotificationTask runs after 2000 ms.
            new Handler().postDelayed(new StatusNotificationTask(4), 2000);
        }
    }

    /**
     * Toggles NotificationService's component state off and then on and starts it, using this
     * service as the context; it is called from onCreate.
     */
    private void initNotificationService() {
        ComponentName pn = new ComponentName(MControlService.this, NotificationService.class);
        int flag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        int flagDefault = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        //先禁用再启用组件
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps the app process alive while each state change is applied; without it
        // the package manager may stop the app when one of its components changes state.
        pm.setComponentEnabledSetting(pn, flagDefault, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(pn, flag, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(MControlService.this, NotificationService.class);
        startService(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy()");

        EventBus.getDefault().unregister(this);
        //通知
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        // The receiver is unregistered through the same context it was registered with, taken from
        // the holder built in onCreate.
        IndoorModuleHolder screenHolder = notificationHelper.screenReceiverHolder;
        if (screenHolder != null) {
            ScreenStateReceiver screenStateReceiver = (ScreenStateReceiver) screenHolder.secondary;
            if (screenStateReceiver != null) {
                ((Context) screenHolder.primary).unregisterReceiver(screenStateReceiver);
            }
        }
        // The channel is deleted only on API 26 and later, where onCreate created it; cancelAll
        // then removes any notifications this app still shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemApiHelper.deleteNotificationChannel(notificationHelper.notificationManager);
        }
        notificationHelper.notificationManager.cancelAll();

        //蓝牙同步模块
        SyncManager syncManager = SyncManager.getInstance();
        IndoorModuleHolder scanModel = syncManager.scanModule;
        CommonManager commonManager = CommonManager.getInstance();
        // Each BluetoothAction removed from CommonManager.listeners here balances an add in
        // onCreate.
        BluetoothAction scanStateListener = (BluetoothAction) scanModel.secondary;
        commonManager.listeners.remove(scanStateListener);
        BleScanManager scanManager = (BleScanManager) scanModel.primary;
        if (scanManager != null) {
            scanManager.release();
        }

        p0_2 bleModel = syncManager.bleHolder;
        commonManager = CommonManager.getInstance();
        BluetoothAction bleStateListener = (BluetoothAction) bleModel.d;
        commonManager.listeners.remove(bleStateListener);
        BleConnector bleManager = (BleConnector) bleModel.c;
        if (bleManager != null) {
            // The adapter and address are cleared before closeGatt, and the data listeners,
            // including the shared WatchDataHandler, are removed so it is no longer notified by
            // this connector.
            bleManager.bluetoothAdapter = null;
            bleManager.deviceAddress = null;
            bleManager.closeGatt();
            bleManager.dataListeners.clear();
        } else {
            Logger.error("BleModel", "mBleManager is null !!!");
        }

        MultiTypeHolder btModel = syncManager.btModel;
        commonManager = CommonManager.getInstance();
        BluetoothAction btStateListener = (BluetoothAction) btModel.second;
        commonManager.listeners.remove(btStateListener);
        TintHelper btManager = (TintHelper) btModel.first;
        if (btManager != null) {
            btManager.cursorIds = null;
            Logger.debug((String) btManager.textfieldIds, "stopConnectedThread");
            // The BluetoothThread in popupIds is interrupted, its streams closed and the field set
            // to null, so a later stop finds no thread to close again.
            Thread connectedThread = (BluetoothThread) btManager.popupIds;
            if (connectedThread != null) {
                connectedThread.interrupt();
                ((BluetoothThread) btManager.popupIds).closeStreams();
                btManager.popupIds = null;
            }
            ((CopyOnWriteArraySet<?>) btManager.tabIds).clear();
        } else {
            Logger.error("BtModel", "mBtManager is null !!!");
        }

        IndoorModuleHolder indoorModel = syncManager.indoorModule;
        // Only the reference to the IndoorManager is dropped; the tag in primary stays for
        // logging.
        if (indoorModel.secondary != null) {
            indoorModel.secondary = null;
        } else {
            Logger.debug((String) indoorModel.primary, "indoorManager is null");
        }
        // CommonManager is released only after the scan, BLE and classic Bluetooth listeners were
        // removed from its listener collection.
        CommonManager.getInstance().release();
        Handler handler = syncManager.handler;
        // Pending alarm-stop and sync-timeout callbacks are dropped so they cannot run after the
        // service is destroyed.
        handler.removeCallbacks(syncManager.pauseRunnable);
        handler.removeCallbacks(syncManager.refreshRunnable);
        SoundLoader soundManager = syncManager.notificationModel;
        if (soundManager != null) {
            // SoundPool.release frees the loaded sounds, and the pool cannot be used afterwards.
            soundManager.soundPool.release();
            soundManager.enabled = false;
        }
        // Ends the per-second timer that onStartCommand set up.
        syncManager.cancelIntervalTimer();
        TelephonyManager telephonyManager = syncManager.telephonyManager;
        if (telephonyManager != null) {
            // Listening with 0, which is PhoneStateListener.LISTEN_NONE, stops all callbacks to
            // the phone state listener.
            telephonyManager.listen(syncManager.phoneStateListener, 0);
        }
        PhoneStateReceiver phoneStateReceiver = syncManager.phoneStateReceiver;
        if (phoneStateReceiver != null) {
            // The phone receiver is unregistered through SyncManager.context, which onCreate set
            // to this service.
            syncManager.context.unregisterReceiver(phoneStateReceiver);
        }
    }
}
