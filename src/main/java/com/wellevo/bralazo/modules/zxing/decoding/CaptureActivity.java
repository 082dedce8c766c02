/*
 * Shows a camera preview for scanning QR codes and also decodes a QR code from an image picked in
 * the gallery. handleScanResult accepts only 28-character text in three dash-separated parts,
 * turns the two 12-character parts into colon-separated addresses, and hands them to a
 * DeviceFragment reached through the TaggedCallback singleton before closing. The lifecycle
 * methods share the cameraReleased and hasSurface flags: onPause tears down the decode handler,
 * sensor, battery receiver, timer and camera and sets cameraReleased, and onRestart or onResume
 * then call resumeCamera, which builds a fresh CameraManager. The camera opens in initCamera2,
 * which resumeCamera calls directly when hasSurface is set and otherwise waits on surface
 * callbacks.
 */
package com.wellevo.bralazo.modules.zxing.decoding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.BatteryStateReceiver;
import androidx.recyclerview.widget.OpenCamera;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.views.CommonHeadView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import bridge.AmbientLightManager;
import bridge.CaptureHandler;
import bridge.DecodeHandler;
import bridge.InactivityTimer;
import bridge.PowerStatusReceiver;
import app.bridge.TaggedCallback;
import camera.AutoFocusManager;
import camera.CameraManager;
import camera.PreviewCallback;
import kotlin.jvm.internal.Intrinsics;
import app.ble.FragmentViewUtils;
import app.fragments.DeviceFragment;
import app.util2.AppHelper;
import app.holder.MultiTypeHolder;
import app.bralazo.listeners.CallbackDispatcher;
import log.Logger;
import luminance.BitmapLuminanceSource;
import permission.PermissionConfig;
import com.google.zxing.qrcode.QRCodeReader;
import kotlin.Lazy;
import app.camera.SyncManager;
import app.format2.StringConcat;
import app.ui2.OnCompleteListener;
import app.ui2.WidgetClickListener;
import app.format.ViewUtils;
import app.tint.BluetoothThread;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, WidgetClickListener, OnCompleteListener {

    public static final int NO_FLAGS = 0;
    public CameraManager cameraManager;
    public CaptureHandler captureHandler;
    public ViewfinderView viewfinderView;
    public boolean hasSurface;
    /**
     * True from the end of onPause until resumeCamera clears it. While it is set, initCamera2
     * returns at once and onResume knows it must rebuild the pipeline.
     */
    private boolean cameraReleased;
    public InactivityTimer inactivityTimer;
    public PowerStatusReceiver batteryReceiver;
    public AmbientLightManager ambientLightManager;
    /**
     * File path of the last image picked from the gallery; it is reset to null on every activity
     * result, so a failed lookup leaves it null.
     */
    public String photoPath = null;
    public ImageView flashlightIcon;
    public TextView flashlightText;

    static {
        EnumSet.of(ResultMetadataType.ISSUE_NUMBER, ResultMetadataType.SUGGESTED_PRICE, ResultMetadataType.ERROR_CORRECTION_LEVEL, ResultMetadataType.POSSIBLE_COUNTRY);
    }

    /**
     * The local flag cnt means "reject": it starts true and becomes false only when every format
     * check passes.
     */
    public final void handleScanResult(String result) {
        String deviceAddress = "";
        String deviceAddressBt = "";
        String pendingCmd = "";
        boolean cnt = true;
        // Empty text, any length other than 28, or text with no dash is rejected before splitting.
        if (TextUtils.isEmpty(result) || result.length() != 28 || !result.contains("-")) {
            cnt = true;
        } else {
            // The limit of -1 keeps trailing empty parts, so "AB-0123456789AB-" gives three parts
            // with an empty last one, which then fails the 12-character check. Because 28 = first
            // + 12 + 12 + 2 dashes, a text that passes always has a 2-character first part.
            String[] tmp = result.toUpperCase().split("-", -1);
            if (tmp.length != 3) {
                cnt = true;
            } else {
                pendingCmd = tmp[0];
                deviceAddress = tmp[1];
                deviceAddressBt = tmp[2];
                cnt = deviceAddress.length() != 12 || deviceAddressBt.length() != 12;
            }
        }
        if (!cnt) {
            Logger.info("CaptureActivity", "deviceAddress = " + deviceAddress);
            // Inserts a colon after every two characters, for example "0123456789AB" becomes
            // "01:23:45:67:89:AB"; mac2 below is built the same way from the third part.
            String mac1 = deviceAddress.substring(0, 2) + ":" + deviceAddress.substring(2, 4) + ":" + deviceAddress.substring(4, 6) + ":" + deviceAddress.substring(6, 8) + ":" + deviceAddress.substring(8, 10) + ":" + deviceAddress.substring(10, 12);
            Logger.info("CaptureActivity", StringConcat.concat("deviceAddress = ", mac1));
            Logger.info("CaptureActivity", "deviceAddressBt = " + deviceAddressBt);
            String mac2 = deviceAddressBt.substring(0, 2) + ":" + deviceAddressBt.substring(2, 4) + ":" + deviceAddressBt.substring(4, 6) + ":" + deviceAddressBt.substring(6, 8) + ":" + deviceAddressBt.substring(8, 10) + ":" + deviceAddressBt.substring(10, 12);
            Logger.info("CaptureActivity", StringConcat.concat("deviceAddressBt = ", mac2));
            // If no dispatcher is registered, the parsed values are dropped, but the activity
            // still finishes below.
            CallbackDispatcher dispatcher = (CallbackDispatcher) TaggedCallback.getInstance().target;
            if (dispatcher != null) {
                // The dispatcher's target is cast to DeviceFragment, so it throws
                // ClassCastException if anything else is registered there.
                DeviceFragment fragment = (DeviceFragment) dispatcher.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.pendingCmd = pendingCmd;
                fragment.targetAddress = mac1;
                fragment.pendingAddress = mac2;
                SyncManager syncManager = SyncManager.getInstance();
                syncManager.setBleScanning(true);
                // The connecting prompt appears on the fragment's screen, since this activity is
                // about to finish.
                AppHelper.showPromptDialog(fragment.getContext(), 1, fragment.getResources().getString(R.string.device_dialog_connecting), true, R.drawable.check_update_img1, true);
                Handler handler = fragment.handler;
                Intrinsics.checkNotNull(handler);
                // Schedules the fragment's pollTask to run 60,000 ms, or one minute, after the
                // scan.
                handler.postDelayed(fragment.pollTask, 60000L);
            }
            // The activity finishes after any accepted scan, whether or not a fragment received
            // the values.
            finish();
        } else {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
            // After a rejected scan the live decoder restarts so the user can try again. For a
            // gallery image with no handler, only the toast is shown.
            if (captureHandler != null) {
                captureHandler.restartPreviewAndDecode();
            }
        }
    }

    public final void initCamera2(SurfaceHolder surfaceHolder) {
        // A null holder is a programming error, so this throws instead of returning quietly.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // While paused, the camera waits for onResume's resumeCamera, which opens it.
        if (this.cameraReleased) {
            return;
        }
        CameraManager cameraManager = this.cameraManager;
        boolean isOpen;
        // The open state is read under the manager's lock, the same lock onClick and onPause hold
        // when they touch the camera.
        synchronized (cameraManager) {
            isOpen = cameraManager.camera != null;
        }
        if (isOpen) {
            Log.w("CaptureActivity", "initCamera() while already open -- late SurfaceView callback?");
            // Opening twice is avoided; the second request is only logged.
            return;
        }
        try {
            this.cameraManager.openDriver(surfaceHolder);
        } catch (IOException e) {
            Log.w("CaptureActivity", e);
            return;
        } catch (RuntimeException e) {
            Log.w("CaptureActivity", "Unexpected error initializing camera", e);
            return;
        }
        // resumeCamera sets the handler to null, so a new CaptureHandler is built once per rebuild
        // and is tied to the current CameraManager.
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureHandler(this, null, null, this.cameraManager);
        }
    }

    /**
     * Rebuilds the camera pipeline after onCreate, onRestart, or a pause without a stop. A fresh
     * CameraManager replaces the old one, and captureHandler is cleared so initCamera2 builds a new
     * handler tied to it.
     */
    public final void resumeCamera() {
        this.cameraReleased = false;
        this.captureHandler = null;
        // A new manager replaces the one closed in onPause; the viewfinder and the light manager
        // are both pointed at it below.
        this.cameraManager = new CameraManager(this.getApplication());
        this.viewfinderView = this.findViewById(R.id.zxing_capture_viewfinder_view);
        this.viewfinderView.setCameraManager(this.cameraManager);
        flashlightIcon.setImageResource(R.drawable.zxing_capture_light_off);
        // The inactivity timer is started here and closed in onPause, so each rebuild starts it
        // again.
        this.inactivityTimer.start();

        AmbientLightManager lightManager = this.ambientLightManager;
        lightManager.cameraManager = this.cameraManager;
        Context context = lightManager.context;
        // With no stored preference the mode is "OFF"; a null string maps to mode 3, which leaves
        // the light sensor unused.
        String lightMode = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preferences_front_light_mode", "OFF");
        // mode 2 enables the light sensor
        if ((lightMode == null ? 3 : FragmentViewUtils.parseFrontLightMode(lightMode)) == 2) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Type 5 is Sensor.TYPE_LIGHT, and rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
            Sensor lightSensor = sensorManager.getDefaultSensor(5);
            lightManager.lightSensor = lightSensor;
            // Devices without a light sensor leave lightSensor null, and onPause then skips
            // unregistering.
            if (lightSensor != null) {
                sensorManager.registerListener(lightManager, lightSensor, 3);
            }
        }

        PowerStatusReceiver receiver = this.batteryReceiver;
        synchronized (receiver) {
            // The registered flag keeps the battery receiver from being registered twice; refresh
            // runs in both cases.
            if (receiver.registered) {
                Log.w("f", "PowerStatusReceiver was already registered?");
            } else {
                ((Activity) receiver.activity)
                        .registerReceiver((BatteryStateReceiver) receiver.receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                receiver.registered = true;
            }
            receiver.refresh();
        }

        SurfaceView surfaceView = this.findViewById(R.id.zxing_capture_preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        Log.i("CaptureActivity", "onCameraResume hasSurface = " + this.hasSurface);
        // With a surface already present the camera opens now; otherwise this activity registers
        // for surface callbacks, and onPause removes that callback again.
        if (this.hasSurface) {
            this.initCamera2(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public final void onComplete() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setAction("android.intent.action.PICK");
        intentFromGallery.setType("image/*"); // 查看类型
        // Request code 0 is the one onActivityResult checks for.
        Intent wrapperIntent = Intent.createChooser(intentFromGallery, this.getResources().getString(R.string.zxing_intent_tv));
        this.startActivityForResult(wrapperIntent, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.photoPath = null;
        // -1 is Activity.RESULT_OK, so a cancelled pick or any other request code is ignored.
        if (resultCode == -1 && requestCode == 0) {
            Uri uri = data.getData();
            // "_data" is the MediaStore column that holds the file path of the picked item.
            String[] proj = new String[]{"_data"};
            Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(proj[0]);
                    this.photoPath = cursor.getString(column_index);
                }

                cursor.close();
            }
            String path = this.photoPath;
            Result scanResult = null;
            Hashtable hashtable = new Hashtable();
            hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 获取新的大小
            BitmapFactory.decodeFile(path, options);
            // The image is shrunk so its height comes out around 200 pixels. For example, a
            // 1000-pixel-tall image gives 1000 / 200 = 5, while a 150-pixel image gives 0, which
            // becomes 1 below.
            int sampleSize = (int) (options.outHeight / 200.0F);
            if (sampleSize <= 0) {
                sampleSize = 1;
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
            // A path that cannot be decoded into a bitmap, including a null path, shows the toast
            // and stops here.
            if (scanBitmap == null) {
                Toast.makeText(this, "Result is Null!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            BitmapLuminanceSource rgbLuminanceSource = new BitmapLuminanceSource(scanBitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            // Only QR codes are read, with the UTF-8 character set hint.
            QRCodeReader reader = new QRCodeReader();
            try {
                scanResult = reader.decode(binaryBitmap, hashtable);
            } catch (NotFoundException | ChecksumException | FormatException e) {
                e.printStackTrace();
            }

            if (scanResult != null) {
                // Gallery results go through the same format checks as other scanned text.
                this.handleScanResult(scanResult.getText());
            } else {
                Toast.makeText(this, "Result is Null!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtils.isFastClick flags are ignored.
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.zxing_capture_light, R.id.zxing_capture_light_tv -> {

                // The current Camera is stored in the shared MultiTypeHolder singleton's second
                // slot and read back from it below, together with the log tag held in its first
                // slot.
                MultiTypeHolder holder = MultiTypeHolder.getInstance();

                CameraManager cameraManager = this.cameraManager;
                OpenCamera theOpenCamera;
                synchronized (cameraManager) {
                    theOpenCamera = cameraManager.camera;
                }
                // When no camera is open the slot is set to null, and the toggle below reports the
                // flash as off.
                holder.second = theOpenCamera != null ? (Camera) theOpenCamera.camera : null;

                MultiTypeHolder flashHolder = MultiTypeHolder.getInstance();
                Camera camera = (Camera) flashHolder.second;
                String tag = (String) flashHolder.first;
                boolean isFlashOn;
                if (camera == null) {
                    Logger.info(tag, "mCamera == null");
                    isFlashOn = false;
                } else {
                    Camera.Parameters parms = camera.getParameters();
                    if (parms == null) {
                        isFlashOn = false;
                    } else {
                        List<String> flashModes = parms.getSupportedFlashModes();

                        if (flashModes == null) {
                            isFlashOn = false;
                        } else {
                            String flashMode = parms.getFlashMode();

                            // When the torch is not lit, it is switched on only if the camera
                            // lists "torch" among its supported flash modes.
                            if (!"torch".equals(flashMode)) {
                                if (flashModes.contains("torch")) {
                                    parms.setFlashMode("torch");
                                    ((Camera) flashHolder.second).setParameters(parms);
                                    isFlashOn = true;
                                } else {
                                    Log.e(tag, "FLASH_MODE_TORCH not supported");
                                    isFlashOn = false;
                                }
                            } else {
                                if ("off".equals(flashMode)) {
                                    isFlashOn = false;
                                } else if (flashModes.contains("off")) {
                                    parms.setFlashMode("off");
                                    ((Camera) flashHolder.second).setParameters(parms);
                                    isFlashOn = false;
                                } else {
                                    Log.e(tag, "FLASH_MODE_OFF not supported");
                                    isFlashOn = false;
                                }
                            }
                        }
                    }
                }

                flashlightIcon.setImageResource(R.drawable.zxing_capture_light_off);
                // The label offers the opposite action: "turn off" while the torch is lit and
                // "turn on" otherwise.
                flashlightText.setText(getString(isFlashOn ? R.string.zxing_tv_turn_off : R.string.zxing_tv_turn_on));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHeadView header = new CommonHeadView(this, 1, R.string.zxing_title_tv);
        View layout = View.inflate(header.context, R.layout.common_view, null);
        FrameLayout scrollview = layout.findViewById(R.id.common_view_body);
        scrollview.addView(View.inflate(header.context, R.layout.zxing_capture, null));
        FrameLayout titleView = layout.findViewById(R.id.common_view_title);
        titleView.addView(header);
        // The title bar is brought to the front so the camera body does not draw over it.
        titleView.bringToFront();
        setContentView(layout);
        header.setOnClickLeftListener(this);
        header.setOnClickRightListener(this);
        this.flashlightIcon = this.findViewById(R.id.zxing_capture_light);
        this.flashlightText = this.findViewById(R.id.zxing_capture_light_tv);
        flashlightIcon.setOnClickListener(this);
        flashlightText.setOnClickListener(this);
        this.hasSurface = false;
        // The battery receiver, inactivity timer and light manager must exist before resumeCamera,
        // because that method uses all three, along with the flashlight views found above.
        this.batteryReceiver = new PowerStatusReceiver(this);
        this.inactivityTimer = new InactivityTimer(this);
        this.ambientLightManager = new AmbientLightManager(this);
        this.resumeCamera();
    }

    @Override
    public final void onDestroy() {
        this.batteryReceiver.release();

        // Clears the Camera reference from the shared singleton so it no longer points at this
        // activity's camera after it is destroyed.
        MultiTypeHolder.getInstance().second = null;

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("CaptureActivity", "onCameraPause handler = " + this.captureHandler);
        CaptureHandler handler = this.captureHandler;
        if (handler != null) {
            handler.state = 3;
            CameraManager manager = handler.cameraManager;
            // Under the manager's lock, autofocus is stopped and the preview is halted. The
            // preview callback is detached so no more frames are posted to a handler that is about
            // to be discarded.
            synchronized (manager) {
                AutoFocusManager autoFocusManager = manager.autoFocusManager;
                if (autoFocusManager != null) {
                    autoFocusManager.stop();
                    manager.autoFocusManager = null;
                }
                OpenCamera openCamera = manager.camera;
                if (openCamera != null && manager.previewing) {
                    ((Camera) openCamera.camera).stopPreview();
                    PreviewCallback previewCallback = manager.previewCallback;
                    previewCallback.previewHandler = null;
                    previewCallback.previewMessage = 0;
                    manager.previewing = false;
                }
            }
            BluetoothThread thread = handler.thread;
            // Blocks until the decode thread's CountDownLatch reaches zero, so its DecodeHandler
            // exists when R.id.quit is sent to it; an interruption is ignored.
            try {
                ((CountDownLatch) thread.state).await();
            } catch (InterruptedException e) {}
            Message.obtain((DecodeHandler) thread.outStream, R.id.quit).sendToTarget();
            try {
                // Waits at most 500 ms for the decode thread to end, then carries on even if it is
                // still running.
                handler.thread.join(500L);
            } catch (InterruptedException e) {}
            // Pending success and failure messages are removed, so no result is handled after the
            // pipeline is torn down.
            handler.removeMessages(R.id.decode_succeeded);
            handler.removeMessages(R.id.decode_failed);
            this.captureHandler = null;
        }

        this.batteryReceiver.unregister();
        AmbientLightManager lightManager = this.ambientLightManager;
        // Unregistering happens only when resumeCamera actually registered a sensor.
        if (lightManager.lightSensor != null) {
            ((SensorManager) lightManager.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(lightManager);
            lightManager.cameraManager = null;
            lightManager.lightSensor = null;
        }
        this.inactivityTimer.close();
        this.cameraManager.closeDriver();
        // Setting this flag makes a later initCamera2 return early and tells onResume to rebuild.
        this.cameraReleased = true;
        Log.i("CaptureActivity", "onCameraPause hasSurface = " + this.hasSurface);
        // The surface callback was added in resumeCamera only when hasSurface was false, so it is
        // removed under the same condition.
        if (!this.hasSurface) {
            SurfaceView surfaceView = this.findViewById(R.id.zxing_capture_preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // resumeCamera clears cameraReleased, so the onResume that follows sees false and does not
        // rebuild a second time.
        this.resumeCamera();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After a pause without a stop, onRestart does not run, so the pipeline is rebuilt here.
        if (this.cameraReleased) {
            this.resumeCamera();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("CaptureActivity", "surfaceChanged");
        // Any change of size or format clears hasSurface, as surfaceDestroyed does.
        this.hasSurface = false;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Lazy dialogStyle = PermissionConfig.dialogStyle;
        // The camera permission request carries this activity and the new SurfaceHolder in a
        // MultiTypeHolder for the permission callback to use.
        PermissionConfig.getPermissionConfig().requestPermissions(this, R.string.dialog_camera_authority_management, new MultiTypeHolder(this, holder, 8, false), PermissionConfig.getPermissionConfig().cameraPermissions);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("CaptureActivity", "surfaceDestroyed");
        this.hasSurface = false;
    }
}
