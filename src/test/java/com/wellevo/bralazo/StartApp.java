/*
 * Drives the real app through a scripted session: main passes its arguments through a system
 * property into run, which sets up the simulated phone, opens the launcher activity and performs
 * each step in turn. After every step, settle follows started and finished screens on this class's
 * own back stack, passing results back the way the system does. Then report prints the top
 * activity, its visible texts and the phone events gathered since the last step, and draws the
 * shown window to a PNG. The counters and identity maps in the fields remember what was already
 * reported, so each event is printed once.
 */
package com.wellevo.bralazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.watch.StandInWatch;

/**
 * The start command: launches the app from its manifest in Robolectric, takes steps from the
 * command line and after each prints the activity and the texts on screen and writes a PNG.
 *
 * <pre>
 * java ... com.wellevo.bralazo.StartApp [--shots DIR] [--watch FILE] [--location LAT,LON] STEP...
 *   tap:ID | tap:"Text" | long:ID | hold:ID=MS | type:ID=text | drag:ID=DX,DY[;DX,DY...] | back | refresh | wait:MS
 *   (ID may be @CLASS[#N]: the Nth shown view of that simple class name in the top window)
 *   pick:FILE (answers a pending pick-image or camera request) | camera:FILE (held before the camera's preview) | grant | deny
 *   bluetooth:off | bluetooth:on | relaunch (closes every screen, opens the launcher again)
 *   open:CLASS (starts one of the app's activities by Intent, e.g. .activitys.TestActivity)
 *   watch:findphone | watch:shutter | watch:location | watch:realtime | watch:battery=N
 *   | watch:media=VOLUME,TRACK,PLAY | watch:drop (what the stand-in watch sends by itself)
 *   notifyaccess | notify:PKG[#TAG]=TITLE|TEXT | sms:NUMBER=TEXT | call:ring=NUMBER | call:answer | call:end
 *   broadcast:ACTION[=MAC] | services | shade:ID | steps:N | location:LAT,LON (the phone's own events)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Every non-empty argument that is neither an option nor an option's value; they run in order,
     * each followed by a report.
     */
    private final List<String> steps = new ArrayList<>();
    private File shots = new File("target/shots");
    private String watchFile;
    private String location;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The test runs in Robolectric's own class loader: the arguments go over as a property.
        System.setProperty("startapp.args", String.join("\n", args));
        // JUnitCore runs the single @Test method; every failure's trace is printed, and the exit
        // code is 1 if any failed, else 0.
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The screens as this class tracks them: open pushes, settle and relaunch pop, and peek() is
     * the screen steps act on.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * shot numbers the next PNG; toasts is the toast count already reported, so only one new toast
     * per step (the latest) is printed.
     */
    private int shot;
    private int toasts;
    private StandInWatch watch;
    private Intent launcher;
    /**
     * Surface callbacks already told of their surface, keyed by identity so each callback object
     * gets surfaceCreated exactly once.
     */
    private final Map<SurfaceHolder.Callback, Boolean> toldSurfaces = new IdentityHashMap<>();
    /**
     * Request code for each screen opened for a result, removed when that screen is popped so the
     * result goes back with it.
     */
    private final Map<ActivityController<?>, Integer> requestCodes = new IdentityHashMap<>();
    /** What the phone did or the system told during a step, printed in its block. */
    private final List<String> events = new ArrayList<>();
    /**
     * Notification objects already reported, keyed by identity, so a notification stays silent on
     * later reports while it is still active.
     */
    private final Map<Notification, Boolean> notifications = new IdentityHashMap<>();
    private NotificationListenerService listener;
    private Sensor stepCounter;
    /**
     * Running total the step counter reports; each steps: adds to it.
     */
    private float stepTotal;
    /**
     * Kept from call:ring=NUMBER, so answer and end are reported with the same number.
     */
    private String callNumber;
    /**
     * binds, sounds and mediaKeys count the entries of the growing lists already reported; a
     * logFrom of -1 means no log lines are printed, otherwise the report starts printing log lines
     * from that index.
     */
    private int binds, sounds, mediaKeys, logFrom = -1;
    /**
     * Last reported vibration state; a report prints only when the state changes.
     */
    private boolean vibrating;

    @Test
    public void run() throws Exception {
        // Split on the same newline main joined with; an empty property yields one empty string,
        // which isEmpty skips. An option given as the last argument has no value, and args[++i]
        // throws.
        String[] args = System.getProperty("startapp.args", "").split("\n");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--shots")) shots = new File(args[++i]);
            else if (args[i].equals("--watch")) watchFile = args[++i];
            else if (args[i].equals("--location")) location = args[++i];
            else if (!args[i].isEmpty()) steps.add(args[i]);
        }
        shots.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Each camera's id is its facing constant (back 0, front 1), so opening by id or by facing
        // finds the same info.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The fix and the watch are set up before the launcher opens, so the first screen already
        // finds them.
        if (location != null) locate(app, location);
        if (watchFile != null) watch = StandInWatch.load(new File(watchFile)).attach();
        // Animation frames wait for the clock (a countdown shows step by step); photos stay under target/.
        ShadowChoreographer.setPaused(true);
        // One directory serves as external and public storage, so GalleryProvider.insert files
        // pictures under its Pictures folder inside target/.
        Path storage = new File("target/storage").getAbsoluteFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        GalleryProvider.mediaStore();
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(stepCounter);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Falls back to SplashActivity by name when no launcher activity resolves from the
        // manifest.
        String launcher = found.isEmpty() ? "com.wellevo.bralazo.activitys.SplashActivity" : found.get(0).activityInfo.name;
        // Kept so relaunch can open the same entry screen again.
        this.launcher = new Intent().setComponent(new ComponentName(app, launcher));
        open(this.launcher);
        report("start");
        for (String step : steps) {
            perform(step);
            report(step);
        }
        if (watch != null) {
            System.out.println("== stand-in watch log");
            watch.getLog().forEach(line -> System.out.println("   " + line));
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup().visible());
        settle();
    }

    /**
     * Throws on an empty stack, so callers that can meet one check isEmpty first.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /**
     * Lets 0.3 s pass on the main looper (a dialog's button acts 0.2 s after the tap), then
     * follows started and finished activities.
     */
    private void settle() throws Exception {
        // At most 20 rounds: only the first lets 300 ms pass, and later rounds run only messages
        // already due, so a chain of opens and finishes adds no time; a chain of more than 20
        // changes is left where it stands.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? 300 : 0));
            if (stack.isEmpty()) return;
            showSurfaces(top().getWindow().getDecorView());
            ShadowActivity shadow = shadowOf(top());
            Intent next = shadow.peekNextStartedActivity();
            // Only the app's own screens are opened; other intents (a gallery or camera request)
            // stay queued for pick:.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(top().getPackageName())) {
                // Peeking first, because getNextStartedActivity consumes the intent; the request
                // is matched to it by identity before its code is stored.
                ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
                shadow.getNextStartedActivity();
                open(next);
                if (request != null && request.intent == next) requestCodes.put(stack.peek(), request.requestCode);
                continue;
            }
            boolean popped = false;
            Integer requestCode = null;
            int resultCode = 0;
            Intent result = null;
            // Pops every finishing screen on top; if several pop, the result and request code of
            // the last one popped are the ones delivered.
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                // What a screen opened for a result sets reaches the screen that opened it.
                requestCode = requestCodes.remove(done);
                resultCode = shadowOf(done.get()).getResultCode();
                result = shadowOf(done.get()).getResultIntent();
                done.pause().stop().destroy();
                popped = true;
            }
            // Finishing screens below the top are destroyed too, as the system does.
            for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
                if (below.get().isFinishing()) {
                    stack.remove(below);
                    below.pause().stop().destroy();
                }
            }
            // Restart and start, then onActivityResult, then resume: the result arrives before the
            // screen below resumes, as on a device, and another round follows in case it opens or
            // finishes a screen.
            if (popped && !stack.isEmpty()) {
                stack.peek().restart().start();
                if (requestCode != null) shadowOf(top()).callOnActivityResult(requestCode, resultCode, result);
                stack.peek().resume();
                continue;
            }
            // Nothing was started or finished this round, so the screens are settled.
            return;
        }
    }

    /** The phone's position from now on, as its GPS gives it. */
    private static void locate(Application app, String location) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        String[] latLon = location.split(",");
        fix.setLatitude(Double.parseDouble(latLon[0]));
        fix.setLongitude(Double.parseDouble(latLon[1]));
        // The fix carries the current time, so a reader that checks a fix's age sees it as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
    }

    /** Lets ms pass frame by frame: a view redrawn holds the looper's messages until the next frame. */
    private static void pass(long ms) {
        // Idles in 16 ms slices so each frame's messages run; for example, pass(40) idles 16, 16,
        // then 8 ms.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
    }

    private void perform(String step) throws Exception {
        Activity activity = top();
        // Everything after the first colon; a step without one, such as back, gets an empty
        // argument.
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            // A person's pace: screens that ignore a second tap within half a second take each.
            Thread.sleep(600);
            View view = find(arg);
            // A list row that is not clickable itself is tapped through its AdapterView, with its
            // position and item id, so the list's item-click listener fires.
            if (view.getParent() instanceof AdapterView && !view.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("drag:")) {
            // A finger put down, moved through each DX,DY from there, rested and lifted: no fling.
            View view = find(arg.substring(0, arg.indexOf('=')));
            // Starts at the view's centre; each DX,DY is an offset from that start, not from the
            // previous point.
            float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dx = 0, dy = 0;
            long t = SystemClock.uptimeMillis(), at = t;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (String point : arg.substring(arg.indexOf('=') + 1).split(";")) {
                dx = Float.parseFloat(point.split(",")[0]);
                dy = Float.parseFloat(point.split(",")[1]);
                // Each move comes 100 ms after the last; for example, drag:id=0,200;0,400 moves at
                // +100 and +200, rests at +1100 and lifts at +1200.
                view.dispatchTouchEvent(MotionEvent.obtain(t, at += 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The 900 ms rest at the same point leaves no velocity at the lift, so the view sees a
            // drag and not a fling.
            view.dispatchTouchEvent(MotionEvent.obtain(t, at + 900, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, at + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        } else if (step.startsWith("hold:")) {
            // A finger held still on the view for MS, then lifted.
            View view = find(arg.substring(0, arg.indexOf('=')));
            long ms = Long.parseLong(arg.substring(arg.indexOf('=') + 1));
            float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Time passes on both clocks during the hold, so long-press and repeat timers on the
            // looper or other threads fire before the lift.
            Thread.sleep(ms);
            pass(ms);
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("long:")) {
            find(arg).performLongClick();
        } else if (step.startsWith("type:")) {
            int eq = arg.indexOf('=');
            ((TextView) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
        } else if (step.equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("open:")) {
            // A name starting with a dot is taken as relative to the app's package, so
            // .activitys.TestActivity gets the package in front.
            String name = arg.startsWith(".") ? activity.getPackageName() + arg : arg;
            open(new Intent().setClassName(activity.getPackageName(), name));
            // Returns early because open has already settled.
            return;
        } else if (step.startsWith("watch:")) {
            // Values after '=' as comma-separated strings; without --watch, watch is null and
            // every watch: step throws.
            String[] v = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1).split(",") : new String[0];
            switch (arg.replaceAll("=.*", "")) {
                case "findphone" -> watch.sendFindPhone();
                case "shutter" -> watch.sendShutter();
                case "location" -> watch.sendLocationRequest();
                case "realtime" -> watch.sendRealTime();
                case "battery" -> watch.sendBattery(Integer.parseInt(v[0]));
                case "media" -> watch.sendMediaKey(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
                case "drop" -> watch.disconnect();
                default -> throw new IllegalArgumentException("unknown step " + step);
            }
        } else if (step.startsWith("location:")) {
            locate(activity.getApplication(), arg);
        } else if (step.equals("notifyaccess")) {
            listener = PhoneEvents.allowNotificationAccess(activity.getApplication());
        } else if (step.startsWith("notify:")) {
            // PKG#TAG splits at most once and TITLE|TEXT splits at the first bar only, so the text
            // may itself contain '|'.
            String[] from = arg.substring(0, arg.indexOf('=')).split("#", 2), text = arg.substring(arg.indexOf('=') + 1).split("\\|", 2);
            if (listener == null) events.add("(not delivered: the app has no notification access)");
            else PhoneEvents.postNotification(listener, from[0], from.length > 1 ? from[1] : null, text[0], text.length > 1 ? text[1] : "");
        } else if (step.startsWith("sms:")) {
            PhoneEvents.receiveSms(activity.getApplication(), arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("call:")) {
            // call:ring without a number keeps the previous one; answer maps to off-hook and
            // anything else to idle.
            if (arg.startsWith("ring=")) callNumber = arg.substring(5);
            int state = arg.startsWith("ring") ? TelephonyManager.CALL_STATE_RINGING
                    : arg.equals("answer") ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
            PhoneEvents.callState(activity.getApplication(), state, callNumber);
        } else if (step.startsWith("broadcast:")) {
            // The report prints the log lines written from here on, that is, what the receivers
            // logged.
            logFrom = ShadowLog.getLogs().size();
            String[] a = arg.split("=", 2);
            for (ResolveInfo got : PhoneEvents.broadcast(activity.getApplication(), a[0], a.length > 1 ? a[1] : null)) {
                events.add("(receiver) " + got.activityInfo.name);
            }
        } else if (step.equals("services")) {
            for (Intent started : shadowOf(activity.getApplication()).getAllStartedServices()) {
                events.add("(started service) " + started.getComponent().getClassName() + " enabled="
                        + activity.getPackageManager().getComponentEnabledSetting(started.getComponent()));
            }
            events.add("(service binds) " + ShadowBoundService.binds.size());
        } else if (step.startsWith("shade:")) {
            // The newest notification with its own view, shown in the shade; its view tapped.
            Notification shown = null;
            // The last active notification with a content view wins; if there is none, apply below
            // throws NullPointerException.
            for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
                if (posted.getNotification().contentView != null) shown = posted.getNotification();
            }
            // The RemoteViews are inflated into a throwaway FrameLayout, so the tap reaches the
            // PendingIntent clicks wired on that view.
            View shade = shown.contentView.apply(activity.getApplication(), new FrameLayout(activity));
            shade.findViewById(activity.getResources().getIdentifier(arg, "id", activity.getPackageName())).performClick();
        } else if (step.startsWith("steps:")) {
            // The step counter reports the total since the phone started.
            stepTotal += Float.parseFloat(arg);
            shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(stepCounter).setValues(new float[]{stepTotal}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        } else if (step.equals("relaunch")) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
            open(launcher);
            return;
        } else if (step.startsWith("bluetooth:")) {
            // As the system does: the turning state, then the final one.
            boolean on = arg.equals("on");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
            // Turning state first, then the final state, as the system broadcasts them; the
            // adapter is switched before either broadcast is sent.
            for (int state : on ? new int[]{BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}
                    : new int[]{BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF}) {
                activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
            }
        } else if (step.equals("refresh")) {
            pull(screen());
        } else if (step.startsWith("wait:")) {
            // Timers on other threads count the wall clock.
            Thread.sleep(Long.parseLong(arg));
            pass(Long.parseLong(arg));
        } else if (step.startsWith("pick:")) {
            // Consumes the pending request for a result and answers it with RESULT_OK and a URI
            // that GalleryProvider serves; with nothing pending, request is null and this throws.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            Intent data = new Intent().setData(GalleryProvider.pick(new File(arg)));
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        } else if (step.startsWith("camera:")) {
            ShadowPhoneCamera.show(new File(arg));
        } else if (step.equals("grant") || step.equals("deny")) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // An int array starts at zeros, which equal PERMISSION_GRANTED, so grant needs no
            // fill; deny fills it with PERMISSION_DENIED.
            int[] results = new int[request.requestedPermissions.length];
            if (step.equals("grant")) {
                // Granting in the application too makes later checkSelfPermission calls agree with
                // the result delivered below.
                shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Every step except open and relaunch, which return early after their own settle, ends
        // here.
        settle();
    }

    /** The display's part: a shown SurfaceView's surface is created, once per listener. */
    private void showSurfaces(View v) {
        if (v instanceof SurfaceView && v.isShown()) {
            SurfaceHolder holder = ((SurfaceView) v).getHolder();
            // The list of callbacks is copied, so a callback that adds or removes one while being
            // told does not disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                // put returns null only the first time a callback is seen, which keeps
                // surfaceCreated from repeating on later settles.
                if (toldSurfaces.put(callback, true) == null) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, 0, v.getWidth(), v.getHeight());
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) showSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The newest shown window (dialog or popup) of the top activity, else the activity's. */
    private View screen() {
        // The window manager's views list holds the newest window last, so searching backwards
        // finds the newest shown window.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            Context owner = windows.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner == top() && windows.get(i).isShown()) return windows.get(i);
        }
        return top().getWindow().getDecorView();
    }

    /** A view by its id name, or by its text when the name is quoted. */
    private View find(String name) {
        View root = screen();
        if (name.startsWith("\"")) {
            View v = byText(root, name.replace("\"", ""));
            if (v == null) throw new IllegalArgumentException("no view shows " + name);
            return v;
        }
        // For example, "@ListView#2" gives ListView and 2; for a name without @, the split is
        // unused.
        String[] cls = name.substring(1).split("#");
        // 0 when no id of that name exists; the lookup then yields null and throws below.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        // The class form picks the Nth shown match, counting from 1; the id form takes the first
        // shown view with that id.
        View v = name.startsWith("@") ? nth(root, c -> c.getClass().getSimpleName().equals(cls[0]), new int[]{cls.length > 1 ? Integer.parseInt(cls[1]) : 1})
                : id == 0 ? null : nth(root, c -> c.getId() == id, new int[]{1});
        if (v == null) throw new IllegalArgumentException("no view shown as " + name);
        return v;
    }

    /** The n[0]th shown view that matches, in drawing order. */
    private static View nth(View v, Predicate<View> match, int[] n) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!v.isShown()) return null;
        // The counter is a one-element array, so every recursive call shares it; with n = 2, the
        // first match leaves 1 and the second reaches 0 and is returned.
        if (match.test(v) && --n[0] == 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = nth(((ViewGroup) v).getChildAt(i), match, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            View target = v;
            // Climbs to the nearest clickable ancestor but stops below a list, so a row's text
            // taps the row; with no clickable ancestor, the text view itself is returned.
            while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            return target.isClickable() || target.getParent() instanceof AdapterView ? target : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pull to refresh: a drag down the first scrolling content of the screen. */
    private static void pull(View root) {
        View target = firstPullable(root);
        long t = SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        // The finger moves from y=10 down to y=610 in ten 60 px steps, 20 ms apart, and lifts at
        // 300 ms.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 610, 0));
    }

    /**
     * A view whose simple class name starts with PullToRefresh; when nothing under it matches, a
     * view with no parent is returned itself, any other view gives null.
     */
    private static View firstPullable(View v) {
        if (v.getClass().getSimpleName().startsWith("PullToRefresh")) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstPullable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return v.getParent() == null ? v : null;
    }

    private void report(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== " + step + " -> (no activity: the app has left the screen)");
            return;
        }
        Activity activity = top();
        View root = screen();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // A marker that the texts come from a dialog or popup window rather than the activity's
        // own window.
        if (root != activity.getWindow().getDecorView()) texts.add(0, "(dialog)");
        phoneEvents(activity);
        // The phone events gathered during the step print above the screen texts, and the list is
        // emptied for the next step.
        texts.addAll(0, events);
        events.clear();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            texts.add(0, "(toast) " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== " + step + " -> " + activity.getClass().getName());
        for (String text : texts) System.out.println("   " + text);
        // A window not yet laid out has no size and gets no PNG, which keeps createBitmap from
        // throwing.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Names like 03-MainActivityNew.png, so the files sort in step order.
            File file = new File(shots, String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** What the phone did since the last step: vibration, sounds, media keys, notifications, binds, logs. */
    private void phoneEvents(Activity activity) {
        if (shadowOf(activity.getSystemService(Vibrator.class)).isVibrating() != vibrating) {
            vibrating = !vibrating;
            events.add(vibrating ? "(phone vibrates)" : "(phone stops vibrating)");
        }
        while (sounds < ShadowPhoneSound.started.size()) events.add("(sound) " + ShadowPhoneSound.started.get(sounds++) + " started");
        List<KeyEvent> keys = shadowOf(activity.getSystemService(AudioManager.class)).getDispatchedMediaKeyEvents();
        for (; mediaKeys < keys.size(); mediaKeys++) {
            // Only ACTION_DOWN events are printed, so a press followed by its release prints once.
            if (keys.get(mediaKeys).getAction() == KeyEvent.ACTION_DOWN) events.add("(media key) " + keys.get(mediaKeys).getKeyCode());
        }
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            if (notifications.put(posted.getNotification(), true) == null) {
                events.add("(notification " + posted.getId() + " posted) " + extras.getCharSequence(Notification.EXTRA_TITLE, "")
                        + " " + extras.getCharSequence(Notification.EXTRA_TEXT, ""));
            }
        }
        while (binds < ShadowBoundService.binds.size()) events.add("(service binds) " + ShadowBoundService.binds.get(binds++));
        // Runs only when a broadcast step set logFrom; resetting it to -1 afterwards keeps the
        // following steps from printing logs.
        for (int i = Math.max(logFrom, 0); logFrom >= 0 && i < ShadowLog.getLogs().size(); i++) {
            events.add("(log) " + ShadowLog.getLogs().get(i).tag + ": " + ShadowLog.getLogs().get(i).msg);
        }
        logFrom = -1;
    }

    private static void collectTexts(View v, List<String> texts) {
        // Texts are collected depth first in child order, and a hidden view drops its whole
        // subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
