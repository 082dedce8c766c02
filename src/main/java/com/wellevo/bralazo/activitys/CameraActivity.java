/*
 * Runs a full-screen camera preview that a connected device can also trigger. It opens the legacy
 * android.hardware.Camera when the SurfaceView's surface is created, sets sizes, format,
 * orientation and focus on each surface change, and releases it when the surface or the activity
 * is destroyed. Setup in onServiceLost registers for EventBus, joins CameraHelper.stack, wires the
 * five buttons and, if a device is connected, writes buildModePacket(0) over GATT; onDestroy
 * undoes each of these and writes buildModePacket(1). The capture button and an SppDataEvent with
 * what 76 both go through the same photo-permission request.
 */
package com.wellevo.bralazo.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.v_2;

import camera.ActivityHelper;
import app.bralazo.listeners.CallbackDispatcher;
import app.bralazo.listeners.CameraAutoFocusListener;
import app.bralazo.listeners.CameraHelper;
import app.bralazo.listeners.CameraShutterCallback;
import java.util.Collections;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.event.SppDataEvent;
import databinding.ActivityCameraBinding;
import dialog.CameraOptionClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import log.Logger;
import permission.PermissionConfig;
import permission.PermissionHelper;
import app.sync2.CommandPacketBuilder;
import app.camera.SyncManager;
import app.format.DialogUtils;
import app.format.ViewUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 使用场景：提供手环拍照
 * 提供权限的管理
 * 管理手机上进行选取本地照片的功能(须跳转到系统提供的界面)
 */
public final class CameraActivity extends com.wellevo.bralazo.activitys.BaseActivity implements android.view.SurfaceHolder.Callback {


    /**
     * Last surface size reported to surfaceChanged; startPreview passes it to
     * CameraHelper.chooseClosestSize for both the preview and the picture size, so both stay 0
     * until the first surfaceChanged.
     */
    public int surfaceWidth, surfaceHeight;
    public boolean pendingFlag;
    /**
     * 1 while the rear camera is in use and 0 while the front one is, the reverse of the
     * CameraInfo.facing values; the switch button flips it and onRestart resets it to 1 to match
     * Camera.open(), which opens a rear camera.
     */
    public int cameraFacing = 1;

    public android.view.SurfaceHolder surfaceHolder;
    public Camera camera;
    /**
     * Filled from camera.getParameters() in startPreview and reused by the continuous-focus code
     * afterwards, so it reflects the camera that was open at the last startPreview.
     */
    public android.hardware.Camera.Parameters parameters;
    public CameraAutoFocusListener autoFocusCallback;
    public ActivityCameraBinding binding;
    public static final String TAG = new CameraHelper().getClass().getSimpleName();
    public final CameraShutterCallback lifecycleHelper = new CameraShutterCallback();
    public final ActivityHelper activityHelper = new ActivityHelper(this);
    /**
     * Index into the dialog's four option rows (0 to 3) that gets the highlight background; a
     * value outside that range would throw when the dialog opens.
     */
    public int selectedOption = 1;
    public final CallbackDispatcher itemClickListener = new CallbackDispatcher(0, this);
    /**
     * One buffer overwritten by every getCameraInfo call; calculateDisplayOrientation reads
     * whatever was written last, which in the switch loop is the camera just opened.
     */
    public final android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();

    @Override
    public final int getStatusBarColor() {
        return R.color.color_000000;
    }

    @Override//关闭摄像头
    public final void onDestroy() {
        super.onDestroy();
        // Mirrors the register in onServiceLost; without it EventBus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        // The option dialog lives in a static field, so it is dismissed and cleared here;
        // otherwise it would outlive the activity and, while still showing, stop the next instance
        // from building its own.
        if (DialogUtils.dialog != null) {
            DialogUtils.dialog.dismiss();
            DialogUtils.dialog = null;
        }
        releaseCamera();

        // The argument-1 mode packet is sent only when ensureConnected reports a selected device,
        // pairing with the argument-0 packet sent in onServiceLost.
        boolean isSelectedDev = CommandPacketBuilder.getInstance().ensureConnected(null);
        if (isSelectedDev)
            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildModePacket(1));

        CameraHelper.getInstance().getClass();
        // Removes this instance from the shared stack it joined in onServiceLost.
        CameraHelper.stack.remove(this);
    }

    //关闭摄像头
    public final void releaseCamera() {
        // The null check makes repeated calls harmless, as both surfaceDestroyed and onDestroy
        // call this; the callback is cleared before stopPreview so no frame arrives during
        // teardown, and camera is nulled so surfaceCreated reopens it later.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    //预览的时候才会调用
    public final int calculateDisplayOrientation(android.app.Activity activity) {
        // Turns the display rotation into degrees, then combines it with the sensor orientation
        // held in cameraInfo; front cameras are mirrored, hence the extra (360 - x) step.
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case android.view.Surface.ROTATION_0:
                degrees = 0;
                break;
            case android.view.Surface.ROTATION_90:
                degrees = 90;
                break;
            case android.view.Surface.ROTATION_180:
                degrees = 180;
                break;
            case android.view.Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // Example: a front sensor at 270 with ROTATION_90 gives (270+90)%360=0, then
        // (360-0)%360=0; a rear sensor at 90 with ROTATION_270 gives (90-270+360)%360=180.
        if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    //开启预览  startPreview():
    public final void startPreview() {
        java.lang.String tag = TAG;
        // Does nothing when no camera is open; any exception from a parameter or preview call is
        // caught and logged, and the camera stays open.
        if (camera != null) {
            try {
                parameters = camera.getParameters();
                // parameters and the size lists may be null, so each use below is guarded; a null
                // result from chooseClosestSize keeps the camera's current preview size.
                java.util.List< android.hardware.Camera.Size> sizes = parameters != null ? parameters.getSupportedPreviewSizes() : null;
                android.hardware.Camera.Size mPreviewSize = CameraHelper.chooseClosestSize(surfaceWidth, surfaceHeight, sizes);
                if (mPreviewSize != null) {
                    StringBuilder previewMessage = new StringBuilder();
                    previewMessage.append("mPreviewSize : ");
                    previewMessage.append(mPreviewSize.width);
                    previewMessage.append('x');
                    previewMessage.append(mPreviewSize.height);
                    Logger.debug(tag, previewMessage.toString());

                    if (parameters != null) {
                        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                    }
                }

                java.util.List< android.hardware.Camera.Size> supportedPictureSizes = parameters != null ? parameters.getSupportedPictureSizes() : null;
                // The picture size is chosen against the same surface dimensions as the preview
                // size.
                android.hardware.Camera.Size mPictureSize = CameraHelper.chooseClosestSize(surfaceWidth, surfaceHeight, supportedPictureSizes);

                if (mPictureSize != null) {
                    StringBuilder pictureMessage = new StringBuilder();
                    pictureMessage.append("mPictureSize : ");
                    pictureMessage.append(mPictureSize.width);
                    pictureMessage.append('x');
                    pictureMessage.append(mPictureSize.height);
                    Logger.debug(tag, pictureMessage.toString());

                    if (parameters != null) {
                        parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
                    }
                }

                java.util.List< java.lang.Integer> pictureFormats = parameters != null ? parameters.getSupportedPictureFormats() : null;
                // A missing format list counts as empty, so the contains check below falls through
                // to RGB_565.
                if (pictureFormats == null) {
                    java.util.List emptyList = Collections.EMPTY_LIST;
                    pictureFormats = emptyList;
                }
                // When JPEG is supported it is set with full quality for both the image and the
                // thumbnail.
                if (pictureFormats.contains(android.graphics.ImageFormat.JPEG)) {
                    if (parameters != null) {
                        parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
                    }
                    if (parameters != null) {
                        parameters.setJpegQuality(100);
                    }
                    if (parameters != null) {
                        parameters.setJpegThumbnailQuality(100);
                    }
                } else if (parameters != null) {
                    parameters.setPictureFormat(android.graphics.ImageFormat.RGB_565);
                }

                // FROYO is API level 8; from there the preview itself is rotated, below it only
                // the rotation applied to captured pictures is set.
                java.lang.String sdk = android.os.Build.VERSION.SDK;
                if (java.lang.Integer.parseInt(sdk) >= android.os.Build.VERSION_CODES.FROYO) {

                    camera.setDisplayOrientation(calculateDisplayOrientation(this));
                } else if (parameters != null) {
                    parameters.setRotation(calculateDisplayOrientation(this));
                }

                // The legacy Camera only accepts a new preview size while the preview is stopped,
                // so parameters are applied before startPreview.
                camera.setParameters(parameters);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                camera.autoFocus(autoFocusCallback);
                camera.cancelAutoFocus();
             } catch (java.lang.Exception exception) {
                exception.printStackTrace();
                java.lang.String msg = "setStartPreview error";
                android.util.Log.e(tag, msg);
             }
        }
    }

    //注册事件监听并初始化预览界面
    @Override
    public final void onServiceLost() {
        // The guard avoids EventBus's exception on registering the same subscriber twice if this
        // setup runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Joins the shared CameraHelper.stack while holding the CameraHelper instance's lock;
        // onDestroy removes it again.
        synchronized (CameraHelper.getInstance()) {
            CameraHelper.stack.add(this);
        }

        PermissionHelper.getInstance().getClass();

        // finish() only schedules the close; the rest of this setup still runs on this call.
        if (!PermissionHelper.isCameraAvailable()) {//不能调用摄像头 则关闭activity
             android.util.Log.e(TAG, "摄像头已被禁用");
            finish();
        }

        //设置surface叠加在界面之上
        binding.cameraPreview.setZOrderOnTop(true);
        // The holder is made translucent, keeps the screen on, and gets this activity as its
        // callback, so surfaceCreated, surfaceChanged and surfaceDestroyed drive the camera's
        // lifecycle.
        surfaceHolder = binding.cameraPreview.getHolder();
        if (surfaceHolder != null) {
            surfaceHolder.setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        }
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(true);
        }
        binding.cameraPreview.setZOrderMediaOverlay(true);

        // Puts the bottom bar and root in front again after the preview's Z-order changes.
        binding.bottomRl.bringToFront();
        binding.root.bringToFront();
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(this);
        }
        if (surfaceHolder != null) {
            // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer Android; early versions
            // needed it for camera preview.
            surfaceHolder.setType(android.view.SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Built here, so the autoFocus call in startPreview only gets a listener once this setup
        // has run.
        autoFocusCallback = new CameraAutoFocusListener(this);  //提供了 onAutoFocus()
        // All five buttons share this activity as their click listener; widgetClick tells them
        // apart by view id.
        View clickView = (View) binding.top_left;
        clickView.setOnClickListener(this);
        clickView = binding.top_right;
        clickView.setOnClickListener(this);
        clickView = binding.bottom_left;
        clickView.setOnClickListener(this);
        clickView = binding.bottom_center;
        clickView.setOnClickListener(this);
        clickView = binding.bottom_right;
        clickView.setOnClickListener(this);
        boolean isSelectedDev = CommandPacketBuilder.getInstance().ensureConnected(null);
        if (isSelectedDev)
            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildModePacket(0));
    }

    //页面一打开，surface被创建好之后回调
    @Override
    public final void surfaceCreated(android.view.SurfaceHolder holder) {
        // Opens only when no camera is held, so a recreated surface reuses an open camera;
        // Camera.open() returns null without a rear camera, and a failure is only printed, leaving
        // camera null so startPreview does nothing.
        if (camera == null) {
            try {
                camera = android.hardware.Camera.open();
                android.hardware.Camera.getCameraInfo(0, cameraInfo);
                if (camera != null) {
                    camera.setPreviewDisplay(holder);
                }
            } catch (java.lang.Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    @Override
    public final void surfaceChanged(android.view.SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, "width=" + width + ", height=" + height);
        // The surface size first arrives here, not in surfaceCreated, so it is stored before
        // startPreview sizes the preview and picture from it.
        surfaceWidth = width;
        surfaceHeight = height;
        startPreview();
        // Continuous-picture focus is set only if the open camera lists it; parameters comes from
        // the startPreview just run.
        if (camera != null && parameters != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

            camera.setParameters(parameters);
        }
    }

    @Override
    public final void surfaceDestroyed(android.view.SurfaceHolder holder) {
        // Frees the camera whenever the preview surface goes away, for example when the activity
        // leaves the screen; surfaceCreated reopens it.
        releaseCamera();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(SppDataEvent spp) {
        // Only messages whose what is 76 act; they start the same photo-permission request as the
        // capture button, with the callback built as v_2(6, this).
        if (spp.getMsg().what == 76) { //与拍照按钮相同的处理
            PermissionConfig permissionConfig = PermissionConfig.getPermissionConfig();
            int messageId = R.string.dialog_camera_write;
            v_2 callback = new v_2(6, this);
            String[] permissions = PermissionConfig.getPermissionConfig().getPhotoPermissions();
            // Arrays.copyOf hands a fresh copy of the permission array to the varargs parameter.
            permissionConfig.requestPermissions(this, messageId, callback, Arrays.copyOf(permissions, permissions.length));
        }
    }

    //点击事件回调
    @Override
    public void widgetClick(View v) {
        int i = v.getId();
        if (i == R.id.camera_top_left) {  //弹出选项对话框
            final int selectedOption = this.selectedOption;
            // A dialog is built only when none is showing, so repeated taps do not stack dialogs.
            if (DialogUtils.dialog == null || !DialogUtils.dialog.isShowing()) {
                Dialog optionDialog = new Dialog(this, R.style.image_dialog);
                DialogUtils.dialog = optionDialog;
                optionDialog.setCancelable(true);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_camera, null);

                DialogUtils.dialog.setContentView(dialogView);
                final LinearLayout topLeftLayout = dialogView.findViewById(R.id.dialog_camera_top_left_ll);
                final LinearLayout topRightLayout = dialogView.findViewById(R.id.dialog_camera_top_right_ll);
                final LinearLayout bottomLeftLayout = dialogView.findViewById(R.id.dialog_camera_bottom_left_ll);
                final LinearLayout bottomRightLayout = dialogView.findViewById(R.id.dialog_camera_bottom_right_ll);
                final LinearLayout[] options = new LinearLayout[]{topLeftLayout, topRightLayout, bottomLeftLayout, bottomRightLayout};
                // DialogUtils.downloadMode is set to the current option before the dialog shows,
                // and the matching row of the four gets the highlight background.
                DialogUtils.downloadMode = selectedOption;
                options[selectedOption].setBackgroundResource(R.drawable.dialog_camera_item_bg); //dialog_camera_item_bg.xml

                // Each row gets its own index 0 to 3, the full row array, and itemClickListener,
                // which was built with this activity.
                topLeftLayout.setOnClickListener((View.OnClickListener) (new CameraOptionClickListener(this.itemClickListener, options, topLeftLayout, 0)));
                topRightLayout.setOnClickListener((View.OnClickListener) (new CameraOptionClickListener(this.itemClickListener, options, topRightLayout, 1)));
                bottomLeftLayout.setOnClickListener((View.OnClickListener) (new CameraOptionClickListener(this.itemClickListener, options, bottomLeftLayout, 2)));
                bottomRightLayout.setOnClickListener((View.OnClickListener) (new CameraOptionClickListener(this.itemClickListener, options, bottomRightLayout, 3)));
                Window window = DialogUtils.dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Width is 80% of the screen height in landscape and of the screen width
                // otherwise; a 1080-pixel-wide portrait screen gives (int)(1080*0.8)=864.
                attributes.width = (int) ((Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation ? ViewUtils.getScreenHeight(this) : ViewUtils.getScreenWidth(this)) * 0.8);
                window.setAttributes(attributes);
                DialogUtils.dialog.show();
            }
        } else if (i == R.id.camera_top_right) {  //前后摄像头切换
            int cameraCount = 0;
            cameraCount = android.hardware.Camera.getNumberOfCameras();// 得到摄像头的个数
            android.util.Log.i(TAG, "cameraCount = " + cameraCount);
            //每切换一次只是关闭上次的摄像头并打开另一个摄像头
            for (int index = 0; index < cameraCount; ++index) {
                android.hardware.Camera.getCameraInfo(index, cameraInfo);
                if (cameraFacing == 1) {  //当前是后置，则切换为前置
                    if (cameraInfo.facing == 1) { //获取到的是前置则切换
                        releaseCamera();
                        camera = android.hardware.Camera.open(index);
                        startPreview();
                        this.cameraFacing = 0;
                        return;
                    }
                } else if (cameraInfo.facing == 0) { //当前是前置，获取到的是后置则切换
                    this.releaseCamera();
                    camera = android.hardware.Camera.open(index);
                    this.startPreview();
                    // Continuous focus is reapplied only on the switch to the rear camera.
                    if (camera != null && parameters != null && parameters.getSupportedFocusModes() != null
                            && parameters.getSupportedFocusModes().contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        camera.setParameters(parameters);
                    }
                    this.cameraFacing = 1;
                    return;
                }
            }
        } else if (i == R.id.camera_bottom_left) {
            finish();
        } else if (i == R.id.camera_bottom_center) { //拍照功能
            PermissionConfig permissionConfig = PermissionConfig.getPermissionConfig();
            int messageId = R.string.dialog_camera_write;
            v_2 callback = new v_2(6, this);
            String[] permissions = PermissionConfig.getPermissionConfig().getPhotoPermissions();
            permissionConfig.requestPermissions(this, messageId, callback, Arrays.copyOf(permissions, permissions.length));
        } else if (i == R.id.camera_bottom_right) {  //跳转到系统提供的界面
            // Opens the system picker for any image type; it is started without asking for a
            // result, so no chosen image comes back to this activity.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivity(intent);

        }
    }

    @Override
    public final View createView() {
        // Looks up each required child in order and stops at the first missing one; id then still
        // holds that view's id, so the exception names it.
        View view = getLayoutInflater().inflate(R.layout.activity_camera, null, false);
        int id = R.id.camera_bottom_center;
        Button bottomCenter = (Button) ViewUtils.findChildViewById(id, view);
        if (bottomCenter != null) {
            id = R.id.camera_bottom_left;
            Button bottomLeft = (Button) ViewUtils.findChildViewById(id, view);
            if (bottomLeft != null) {
                id = R.id.camera_bottom_right;
                Button bottomRight = (Button) ViewUtils.findChildViewById(id, view);
                if (bottomRight != null) {
                    id = R.id.camera_bottom_rl;
                    RelativeLayout bottomRl = (RelativeLayout) ViewUtils.findChildViewById(id, view);
                    if (bottomRl != null) {
                        id = R.id.camera_preview_view;
                        SurfaceView previewView = (SurfaceView) ViewUtils.findChildViewById(id, view);
                        if (previewView != null) {
                            id = R.id.camera_top_left;
                            Button topLeft = (Button) ViewUtils.findChildViewById(id, view);
                            if (topLeft != null) {
                                id = R.id.camera_top_right;
                                Button topRight = (Button) ViewUtils.findChildViewById(id, view);
                                if (topRight != null) {
                                    id = R.id.camera_top_rl;
                                    RelativeLayout topRl = (RelativeLayout) ViewUtils.findChildViewById(id, view);
                                    if (topRl != null) {
                                        // The binding keeps the root and eight children; later
                                        // code reads them through fields such as cameraPreview and
                                        // top_left.
                                        binding = new ActivityCameraBinding((RelativeLayout) view, bottomCenter, bottomLeft, bottomRight, bottomRl, previewView, topLeft, topRight, topRl);
                                        return view;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Resets to 1 because after a restart surfaceCreated reopens through Camera.open(), which
        // gives the rear camera.
        this.cameraFacing = 1;
    }
}
