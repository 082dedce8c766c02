/*
 * Keeps app-wide user and settings state in one lazily created singleton, and also sets up a
 * legacy android.hardware.Camera for preview. The constructor loads the first stored UserInfo plus
 * the step target and sleep-time settings. saveUserInfo and saveTimeRecord write changes back to
 * the database and SettingsStore. For the camera, setCameraDisplayOrientation must run before
 * configureCamera, because it computes the display orientation and preview size that
 * configureCamera later applies. The public Object and int fields hold different kinds of values
 * depending on which method wrote them last, so each reader casts them to the type it expects.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.OpenCamera;

import app.ble.FragmentViewUtils;
import app.format.ViewUtils;

import capture.CameraUtils;

import com.wellevo.bralazo.entitys.RealTimeInfo;
import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.event.SppDataEvent;
import com.tencent.bugly.crashreport.crash.jni.PreviewSizeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import org.greenrobot.eventbus.EventBus;
import storage.DbHelper;
import settings.SettingsStore;
import androidx.constraintlayout.widget.ConstraintSet;

public final class CameraConfig {
    /**
     * Written once under the class lock in getInstance; volatile so other threads see a fully
     * built instance.
     */
    public static volatile CameraConfig instance;


    /**
     * Holds either the stored UserInfo or a Context: the user methods cast it to UserInfo, while
     * the camera methods cast it to Context to reach preferences and the window service.
     */
    public Object userInfo;
    /**
     * Either the stored sleep-time string (constructor, saveTimeRecord) or the screen size as a
     * Point (setCameraDisplayOrientation).
     */
    public Object sleepTime;
    /**
     * Holds a RealTimeInfo (getRealTimeInfo), the chosen preview size as a Point
     * (setCameraDisplayOrientation, configureCamera), or a SparseArray of ConstraintSets
     * (parseIdState), so its content depends on which of these ran.
     */
    public Object cache;
    /**
     * Either the stored real-time heart rate or, after setCameraDisplayOrientation, the display
     * orientation in degrees that configureCamera passes to setDisplayOrientation.
     */
    public int heartRate;
    /**
     * Either the daily step target (default 10000) or, after setCameraDisplayOrientation, the
     * clockwise rotation from display to camera.
     */
    public int stepTarget;

    /**
     * Double-checked locking. The first call runs the constructor, which reads the database and
     * SettingsStore, so the first call is the expensive one.
     */
    public static CameraConfig getInstance() {
        if (instance == null) {
            synchronized (CameraConfig.class) {
                if (instance == null) {
                    instance = new CameraConfig();
                }
            }
        }
        return instance;
    }

    public CameraConfig() {
        this.stepTarget = 10000;
        // findFirst returns the first UserInfo row. On a DbException the error is printed and
        // userInfo stays null, so getUserInfo later falls back to defaults.
        DbManager db = DbHelper.getDbManager();
        UserInfo user = null;

        try {
            user = db.findFirst(UserInfo.class);
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }

        this.userInfo = user;
        SettingsStore.getInstance();
        // The preference value replaces the 10000 set above. 10000 is also the default when
        // "step_target" was never stored.
        this.stepTarget = SettingsStore.store.preferences.getInt("step_target", 10000);
        SettingsStore.getInstance();
        this.sleepTime = SettingsStore.store.getString("sleep_time");
    }

    // Creates an instance without loading the stored user and settings
    public CameraConfig(int mode) {}

    /**
     * Sets flash to torch/on when enable is true and off otherwise, then optionally sets exposure
     * compensation. Writes only to the given parameters object; the caller must pass it to
     * Camera.setParameters. userInfo must be a Context here.
     */
    public void setFlashAndExposure(Camera.Parameters parameters, boolean enable, boolean safe) {
        // Reading this field makes sure CameraUtils is initialised
        int utilsState = CameraUtils.state;
        List<String> modes = parameters.getSupportedFlashModes();
        String flashMode;
        if (enable) {
            // Candidates are tried in order, torch before on. A null result leaves the current
            // flash mode untouched.
            flashMode = CameraUtils.findSupportedValue("flash mode", modes, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON);
        } else {
            flashMode = CameraUtils.findSupportedValue("flash mode", modes, Camera.Parameters.FLASH_MODE_OFF);
        }

        if (flashMode != null) {
            if (flashMode.equals(parameters.getFlashMode())) {
                Log.i("CameraConfiguration", "Flash mode already set to " + flashMode);
            } else {
                Log.i("CameraConfiguration", "Setting flash mode to " + flashMode);
                parameters.setFlashMode(flashMode);
            }
        }

        // 曝光补偿
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)this.userInfo);
        // Runs only outside safe mode and only when "preferences_disable_exposure" is explicitly
        // stored as false, because its default is true.
        if (!safe && !prefs.getBoolean("preferences_disable_exposure",true)) {
            int minExposure = parameters.getMinExposureCompensation();
            int maxExposure = parameters.getMaxExposureCompensation();
            float step = parameters.getExposureCompensationStep();

            // A min and max of 0, or a non-positive step, means the device has no exposure
            // compensation.
            if ((minExposure != 0 || maxExposure != 0) && step > 0.0f) {

                float desiredCompensation;
                if (enable)
                    desiredCompensation = 0.0f; // Light on; no extra compensation
                else
                    desiredCompensation = 1.5f; // Light off; set high compensation

                // Converts the desired EV into whole steps. Example: step 0.5 and flash off gives
                // round(1.5 / 0.5) = 3 steps, adjusted 1.5. With max 2, the clamp on the next
                // lines sets 2 steps, while the log still shows 1.5 because adjustedCompensation
                // is computed before clamping.
                int compensationSteps = Math.round(desiredCompensation / step);
                float adjustedCompensation = step * (float) compensationSteps;
                compensationSteps = Math.max(Math.min(compensationSteps, maxExposure), minExposure);
                if (parameters.getExposureCompensation() == compensationSteps) {
                    Log.i("CameraConfiguration", "Exposure compensation already set to " + compensationSteps + " / " + adjustedCompensation);
                } else {
                    Log.i("CameraConfiguration", "Setting exposure compensation to " + compensationSteps + " / " + adjustedCompensation);
                    parameters.setExposureCompensation(compensationSteps);
                }

                return;
            } else {
                Log.i("CameraConfiguration", "Camera does not support exposure compensation");
            }
        }

    }

    /**
     * Joins five strings as a-b:c-d:e. For example {"1","22","00","07","00"} gives
     * "1-22:00-07:00". times must hold at least five entries. Type 0 stores sleep time, 1 heart
     * rate and 2 outsit time; any other type builds the string and discards it.
     */
    public static void saveTimeRecord(String[] times, int type) {

        String value = times[0] + "-" + times[1] + ":" + times[2] + "-" + times[3] + ":" + times[4];

        switch (type) {
            case 0:
                // Only the sleep-time type also updates the in-memory singleton field; the other
                // two types are written to storage only.
                getInstance().sleepTime = value;

                SettingsStore.getInstance();
                SettingsStore.store.putString("sleep_time", value);

                break;
            case 1:

                SettingsStore.getInstance();
                SettingsStore.store.putString("heart_rate", value);

                break;
            case 2:

                SettingsStore.getInstance();
                SettingsStore.store.putString("outsit_time", value);

                break;
        }

    }

    /**
     * Returns the tens digit of the unit code. For example, unit 123 gives 123 % 100 = 23, then 23
     * / 10 = 2. userInfo must currently hold a UserInfo.
     */
    public int getUnitTens() {
        return (((UserInfo)this.userInfo).getUnit() % 100) / 10;
    }

    public RealTimeInfo getRealTimeInfo() {

        // Lazy creation with double-checked locking on RealTimeInfo.class. The object is created
        // only while cache is null, and whatever cache holds is cast to RealTimeInfo on return.
        if (this.cache == null) {
            synchronized (RealTimeInfo.class) {
                if (this.cache == null) {
                    this.cache = new RealTimeInfo();
                    SettingsStore.getInstance();
                    // Restores the last stored real-time heart rate, defaulting to 0, into both
                    // the heartRate field and the new RealTimeInfo.
                    this.heartRate = SettingsStore.store.preferences.getInt("real_time_heart_rate", 0);
                    ((RealTimeInfo)this.cache).setHeartrate(this.heartRate);
                }
            }
        }

        return (RealTimeInfo) this.cache;
    }

    public UserInfo getUserInfo() {

        // With no stored user, builds an in-memory default profile. It is not saved to the
        // database, so it is rebuilt only if userInfo becomes null again.
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();

            ((UserInfo)this.userInfo).setName("Me");
            ((UserInfo)this.userInfo).setSex(0);
            ((UserInfo)this.userInfo).setAge(ViewUtils.calculateAge("1998-01-01"));
            ((UserInfo)this.userInfo).setBirthday("1998-01-01");
            ((UserInfo)this.userInfo).setHeight(175);
            ((UserInfo)this.userInfo).setWeight(65);
            ((UserInfo)this.userInfo).setUnit(0);
        }

        return (UserInfo)this.userInfo;
    }

    /**
     * Works out the preview orientation and preview size and leaves them in heartRate, stepTarget,
     * sleepTime and cache for configureCamera. userInfo must be a Context so the default display
     * can be reached.
     */
    public void setCameraDisplayOrientation(OpenCamera cameraHolder) {
        // The initial 90 is the result for rotation 1, whose case only breaks.
        int displayRotation = 90;
        Camera camera = (Camera)cameraHolder.camera;
        Camera.Parameters parameters = camera.getParameters();
        Display display = ((WindowManager)((Context)this.userInfo).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        // Display.getRotation returns 0 to 3, which map to 0, 90, 180 and 270 degrees. The default
        // branch accepts only other multiples of 90 and normalises them.
        switch(rotation) {
            case 0:
                displayRotation = 0;
                break;
            case 1:
                break;
            case 2:
                displayRotation = 180;
                break;
            case 3:
                displayRotation = 270;
                break;
            default:
                if(rotation % 90 != 0) {
                    throw new IllegalArgumentException(FragmentViewUtils.concatStringInt("Bad rotation: ", rotation));
                }

                displayRotation = (rotation + 360) % 360;
        }

        Log.i("CameraConfiguration", "Display at: " + displayRotation);
        int cameraRotation = cameraHolder.orientation;
        Log.i("CameraConfiguration", "Camera at: " + cameraRotation);
        int facing = cameraHolder.facing;
        // When facing is 2 (logged as the front camera), the sensor angle is mirrored. For
        // example, 270 becomes (360 - 270) % 360 = 90.
        if(facing == 2) {
            cameraRotation = (360 - cameraRotation) % 360;
            Log.i("CameraConfiguration", "Front camera overriden to: " + cameraRotation);
        }

        // Example: a camera at 90 with the display at 90 gives (90 + 360 - 90) % 360 = 0. Adding
        // 360 keeps the result non-negative when displayRotation exceeds cameraRotation.
        int displayOrientation = (cameraRotation + 360 - displayRotation) % 360;
        this.heartRate = displayOrientation;
        Log.i("CameraConfiguration", "Final display orientation: " + this.heartRate);
        int clockwiseRotation = displayOrientation;
        // For facing 2 the clockwise rotation is mirrored again. For example, an orientation of 90
        // becomes 270.
        if(facing == 2) {
            Log.i("CameraConfiguration", "Compensating rotation for front camera");
            clockwiseRotation = (360 - displayOrientation) % 360;
        }

        this.stepTarget = clockwiseRotation;
        Log.i("CameraConfiguration", "Clockwise rotation from display to camera: " + this.stepTarget);
        Point screen = new Point();
        display.getSize(screen);
        this.sleepTime = screen;
        Log.i("CameraConfiguration", "Screen resolution in current orientation: " + (Point)this.sleepTime);
        Point screenResolution = (Point)this.sleepTime;
        // Reading this field makes sure CameraUtils is initialised
        int utilsState = CameraUtils.state;

        Point bestPreviewSize = null;
        // Preview sizes are filtered on a sorted copy, so the camera's own list is never altered.
        List supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if(supportedPreviewSizes != null) {
            ArrayList sortedSupportedPreviewSizes = new ArrayList(supportedPreviewSizes);
            Collections.sort(sortedSupportedPreviewSizes, new PreviewSizeComparator(2));
            if(Log.isLoggable("CameraConfiguration", Log.INFO)) {
                StringBuilder sizesString = new StringBuilder();
                Iterator sizeIterator = sortedSupportedPreviewSizes.iterator();

                while(sizeIterator.hasNext()) {
                    Camera.Size size = (Camera.Size)sizeIterator.next();
                    sizesString.append(size.width);
                    sizesString.append('x');
                    sizesString.append(size.height);
                    sizesString.append(' ');
                }

                Log.i("CameraConfiguration", "Supported preview sizes: " + sizesString);
            }

            // Screen width over height in the current orientation. For example, 1920x1080 gives
            // 1.778.
            double screenAspectRatio = (double)screenResolution.x / (double)screenResolution.y;
            Iterator iterator = sortedSupportedPreviewSizes.iterator();

            while(iterator.hasNext()) {
                Camera.Size candidate = (Camera.Size)iterator.next();
                int width = candidate.width;
                int height = candidate.height;
                // Sizes below 153600 pixels are removed and are never chosen.
                if(width * height < 153600) {
                    iterator.remove();
                } else {
                    boolean isCandidatePortrait = width < height;
                    // Each candidate is turned to landscape before comparing. Against a 1920x1080
                    // screen, 1280x720 (1.778) is kept and 640x480 (1.333, a difference of 0.444 >
                    // 0.15) is removed.
                    int maybeFlippedWidth = isCandidatePortrait ? height : width;
                    int maybeFlippedHeight = isCandidatePortrait ? width : height;
                    double aspectRatio = (double)maybeFlippedWidth / (double)maybeFlippedHeight;
                    if(Math.abs(aspectRatio - screenAspectRatio) > 0.15) {
                        iterator.remove();
                    } else if(maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                        // An exact match ends the search at once; entries after it are not
                        // filtered, which does not matter because bestPreviewSize is already set.
                        bestPreviewSize = new Point(width, height);
                        Log.i("CameraConfiguration", "Found preview size exactly matching screen size: " + bestPreviewSize);
                        break;
                    }
                }
            }

            if(bestPreviewSize == null) {
                if(!sortedSupportedPreviewSizes.isEmpty()) {
                    // This takes the first survivor in the order set by PreviewSizeComparator(2);
                    // with no survivors the camera's current preview size is used.
                    Camera.Size largestPreview = (Camera.Size)sortedSupportedPreviewSizes.get(0);
                    bestPreviewSize = new Point(largestPreview.width, largestPreview.height);
                    Log.i("CameraConfiguration", "Using largest suitable preview size: " + bestPreviewSize);
                } else {
                    Camera.Size defaultPreview = parameters.getPreviewSize();
                    bestPreviewSize = new Point(defaultPreview.width, defaultPreview.height);
                    Log.i("CameraConfiguration", "No suitable preview sizes, using default: " + bestPreviewSize);
                }
            }
        } else {
            Log.w("CameraConfiguration", "Device returned no supported preview sizes; using default");
            Camera.Size defaultPreview = parameters.getPreviewSize();
            bestPreviewSize = new Point(defaultPreview.width, defaultPreview.height);
        }

        // Stored as a mutable Point; configureCamera may later overwrite its x and y in place.
        this.cache = bestPreviewSize;
        Log.i("CameraConfiguration", "Best available preview size: " + (Point)this.cache);
    }

    /**
     * Finds the first "id" attribute, resolves it to an int, loads a ConstraintSet from the same
     * parser and stores it in cache, which must already be a SparseArray. Attributes after the
     * first id are not examined.
     */
    public void parseIdState(Context context, XmlResourceParser parser) {

        ConstraintSet constraintSet = new ConstraintSet();
        int count = parser.getAttributeCount();

        for (int i = 0; i < count; i++) {
            String key = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            if (key != null && value != null &&
                    "id".equals(key)) {
                String overrideStr = value;
                int overrideId = -1;
                // A reference such as "@+id/header" is resolved by name through getIdentifier,
                // which returns 0 rather than -1 when the name is unknown.
                if (value.contains("/")) {
                    overrideId = value.indexOf('/');
                    overrideStr = value.substring(overrideId + 1);
                    overrideId = context.getResources().getIdentifier(overrideStr, "id", context.getPackageName());
                }

                if (overrideId == -1) {
                    // Without a slash, everything after the first character is parsed as a number.
                    // For example, "@2131" gives 2131, while a non-numeric value throws
                    // NumberFormatException. A one-character value leaves -1, and the set is then
                    // stored under -1.
                    if (value.length() > 1) {
                        overrideId = Integer.parseInt(value.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }

                constraintSet.load(context, parser);
                ((SparseArray)this.cache).put(overrideId, constraintSet);
                break;
            }
        }

    }

    /**
     * Applies flash, focus, effects and the preview size chosen earlier.
     * setCameraDisplayOrientation must have run first, so that cache holds a Point and heartRate
     * holds the orientation. userInfo must be a Context.
     */
    public void configureCamera(OpenCamera cameraHolder, boolean safe) {
        Camera camera = (Camera)cameraHolder.camera;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            Log.w("CameraConfiguration", "Device error: no camera parameters are available. Proceeding without configuration.");
        } else {
            Log.i("CameraConfiguration", "Initial camera parameters: " + parameters.flatten());
            if (safe) {
                Log.w("CameraConfiguration", "In camera config safe mode -- most settings will not be honored");
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)this.userInfo);
            String front_light_mode = prefs.getString("preferences_front_light_mode", "OFF");
            int value;
            // A null mode maps to 3. Flash is enabled only when the mode parses to 1.
            if (front_light_mode == null){
                value = 3;
            }else {
                value = FragmentViewUtils.parseFrontLightMode(front_light_mode);
            }

            setFlashAndExposure(parameters, value == 1, safe);
            boolean aut_focus = prefs.getBoolean("preferences_auto_focus", true);
            boolean disable_continuous_focus = prefs.getBoolean("preferences_disable_continuous_focus", true);
            // Reading this field makes sure CameraUtils is initialised
            int utilsState = CameraUtils.state;
            List<String> supported_focus_modes = parameters.getSupportedFocusModes();
            String requestedFocusMode = null;
            // With the default preferences (auto focus true, continuous focus disabled true), only
            // "auto" is requested. Continuous modes are tried only when the disable flag is stored
            // as false outside safe mode.
            if (aut_focus) {
                if (!safe && !disable_continuous_focus) {
                    requestedFocusMode = CameraUtils.findSupportedValue("focus mode", supported_focus_modes, "continuous-picture", "continuous-video", "auto");
                } else {
                    requestedFocusMode = CameraUtils.findSupportedValue("focus mode", supported_focus_modes, "auto");
                }
            }

            // Also reached when auto focus is off: outside safe mode, macro and then edof are
            // tried as a last resort.
            if (!safe && requestedFocusMode == null) {
                String[] fallbackFocusModes = new String[]{"macro", "edof"};
                requestedFocusMode = CameraUtils.findSupportedValue("focus mode", supported_focus_modes, fallbackFocusModes);
            }

            if (requestedFocusMode != null) {
                if (requestedFocusMode.equals(parameters.getFocusMode())) {
                    Log.i("CameraConfiguration", "Focus mode already set to " + requestedFocusMode);
                } else {
                    parameters.setFocusMode(requestedFocusMode);
                }
            }

            // Safe mode skips everything in this block: the negative effect, barcode scene,
            // stabilization, the focus and metering areas, and the recording hint.
            if (!safe) {
                if (prefs.getBoolean("preferences_invert_scan", false)) {
                    String currentEffect = parameters.getColorEffect();
                    if (Camera.Parameters.EFFECT_NEGATIVE.equals(currentEffect)) {
                        Log.i("CameraConfiguration", "Negative effect already set");
                    } else {
                        currentEffect = CameraUtils.findSupportedValue("color effect", parameters.getSupportedColorEffects(), "negative");
                        if (currentEffect != null) {
                            parameters.setColorEffect(currentEffect);
                        }
                    }
                }

                // The defaults for the scene-mode and metering flags are true, so these blocks run
                // only when the flags are stored as false.
                if (!prefs.getBoolean("preferences_disable_barcode_scene_mode", true)) {
                    String sceneMode = parameters.getSceneMode();
                    if (Camera.Parameters.SCENE_MODE_BARCODE.equals(sceneMode)) {
                        Log.i("CameraConfiguration", "Barcode scene mode already set");
                    } else {
                        sceneMode = CameraUtils.findSupportedValue("scene mode", parameters.getSupportedSceneModes(), "barcode");
                        if (sceneMode != null) {
                            parameters.setSceneMode(sceneMode);
                        }
                    }
                }

                if (!prefs.getBoolean("preferences_disable_metering", true)) {
                    String message;
                    if (parameters.isVideoStabilizationSupported()) {
                        if (parameters.getVideoStabilization()) {
                            message = "Video stabilization already enabled";
                            Log.i("CameraConfiguration", message);
                        } else {
                            message = "Enabling video stabilization...";
                            Log.i("CameraConfiguration", message);
                            parameters.setVideoStabilization(true);
                        }
                    } else {
                        message = "This device does not support video stabilization";
                        Log.i("CameraConfiguration", message);
                    }

                    int maxAreas = parameters.getMaxNumFocusAreas();
                    List<Camera.Area> middleArea;
                    if (maxAreas > 0) {
                        Log.i("CameraConfiguration", "Old focus areas: " + CameraUtils.areasToString(parameters.getFocusAreas()));
                        // Camera areas use a -1000..1000 coordinate system, so this rectangle
                        // covers the central 40% of each axis, with weight 1.
                        middleArea = Collections.singletonList(new Camera.Area(new Rect(-400,-400, 400, 400), 1));
                        Log.i("CameraConfiguration", "Setting focus area to : " + CameraUtils.areasToString(middleArea));
                        parameters.setFocusAreas(middleArea);
                    } else {
                        Log.i("CameraConfiguration", "Device does not support focus areas");
                    }

                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        Log.i("CameraConfiguration", "Old metering areas: " + parameters.getMeteringAreas());
                        middleArea = Collections.singletonList(new Camera.Area(new Rect(-400, -400, 400, 400), 1));
                        Log.i("CameraConfiguration", "Setting metering area to : " + CameraUtils.areasToString(middleArea));
                        parameters.setMeteringAreas(middleArea);
                    } else {
                        Log.i("CameraConfiguration", "Device does not support metering areas");
                    }
                }

                parameters.setRecordingHint(true);
            }

            // Uses the Point chosen by setCameraDisplayOrientation. A null cache or a non-Point
            // cache fails here.
            Point cachePointSize = (Point) this.cache;
            parameters.setPreviewSize(cachePointSize.x, cachePointSize.y);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(this.heartRate);
            // Reads the parameters back because the camera may apply a different preview size. Any
            // mismatch is written into the shared Point in place, so holders of that Point see the
            // size actually in use.
            Camera.Parameters afterParameters = camera.getParameters();
            Camera.Size afterSize = afterParameters.getPreviewSize();
            if (afterSize != null) {
                Point cacheAfterSize = (Point) this.cache;
                if (cacheAfterSize.x != afterSize.width || cacheAfterSize.y != afterSize.height) {
                    Log.w("CameraConfiguration", "Camera said it supported preview size " + ((Point) this.cache).x + "x" + ((Point) this.cache).y + ", but after setting it, preview size is " + afterSize.width + "x" + afterSize.height);
                    ((Point) this.cache).x = afterSize.width;
                    ((Point) this.cache).y = afterSize.height;
                }
            }

        }
    }

    /**
     * Copies the given fields into a new UserInfo and saves or updates it. A null user saves an
     * empty UserInfo. Returns false on a DbException and then leaves userInfo unchanged.
     */
    public boolean saveUserInfo(UserInfo user) {
        DbManager manager = DbHelper.getDbManager();
        boolean saved;

        try {
            UserInfo newUser = new UserInfo();
            if (user != null) {
                newUser.setId(user.getId());
                newUser.setImgUrl(user.getImgUrl());
                newUser.setName(user.getName());
                newUser.setSex(user.getSex());
                newUser.setAge(user.getAge());
                newUser.setBirthday(user.getBirthday());
                newUser.setHeight(user.getHeight());
                newUser.setWeight(user.getWeight());
                newUser.setUnit(user.getUnit());
            }

            // The copy keeps the caller's id, so saveOrUpdate updates the row with that id or
            // inserts a new one.
            manager.saveOrUpdate(newUser);
            saved = true;
        } catch (DbException dbException) {
            dbException.printStackTrace();
            saved = false;
        }

        if (saved) {
            // On success the caller's own object, not the saved copy, becomes userInfo. Its id is
            // then set to 1 after the save, so the stored row keeps the earlier id.
            this.userInfo = user;
            if (user != null) {
                user.setId(1);
            }
            // Event 20002 is posted only after a successful save, so subscribers can rely on the
            // database being updated.
            EventBus.getDefault().post(new SppDataEvent(20002));
            return saved;
        }

        return saved;
    }
}
