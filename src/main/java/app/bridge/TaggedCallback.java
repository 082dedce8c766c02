/*
 * Implements many unrelated callback interfaces in one class: each instance keeps a kind code and
 * a target object, and most callbacks cast target to the type they expect, so a callback only
 * works on an instance built with a matching target. Menu presenter and hover callbacks drive an
 * i0_2 or a CascadingPopup, query and close wrap a ContentProviderClient, and q builds view models
 * from a ModelInitializer array. onScroll turns a ruler wheel position into a WizardPageActivity
 * birthday. onPermissionResult branches on kind 9 and the click callbacks on kind 7. A lazily
 * created shared instance carries the scan timeout task stored by onPermissionResult.
 */
package app.bridge;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.i0_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.q0_2;
import androidx.lifecycle.t0_2;

import kotlin.jvm.internal.Intrinsics;
import creation.ExtrasMap;
import creation.ModelInitializer;
import app.camera.ActivityPresenter;
import app.camera.SyncManager;
import org.greenrobot.eventbus.EventBus;
import app.format.ViewUtils;
import app.fragments.DeviceActionTask;
import app.fragments.DeviceFragment;
import log.Logger;
import app.notify.NotificationHelper;
import app.holder.MultiTypeHolder;
import permission.PermissionHelper;
import app.ble.FragmentViewUtils;
import app.sync2.WatchSyncManager;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import helper.PhotoHelper;

import com.wellevo.library.common.CommonManager;
import com.wellevo.bralazo.activitys.DeviceActivity;
import com.wellevo.bralazo.activitys.DialListActivity;
import com.wellevo.bralazo.activitys.TestActivity;
import com.wellevo.bralazo.activitys.WizardPageActivity;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.modules.zxing.decoding.CaptureActivity;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import menus.CascadingPopup;
import menus.MenuPanel;
import menus.SubMenuHoverTask;

import java.util.ArrayList;

/**
 * Shared callback whose behaviour depends on {@code kind}; {@code target} holds the object it acts on.
 */
public class TaggedCallback implements MenuPresenter.Callback, MenuItemHoverListener, fontprovider.CursorQuery, dialog.DialogActionListener,
        dialog.DownloadListener, permission.PermissionCallback, wheel.RulerWheelListener, t0_2, pager.PageListener {
    /**
     * Shared instance returned by getInstance. onPermissionResult overwrites its target with a scan
     * timeout task, so the value stored there changes on each scan request.
     */
    public static volatile TaggedCallback instance;
    /**
     * Read only by onPermissionResult (9) and the three click callbacks (7); every other callback
     * ignores it. It is fixed at construction.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in whichever callback runs, or a ClassCastException is
     * thrown; it is not final, so the shared instance can be repointed.
     */
    public Object target;

    /**
     * Gives kind 0 and a null target; getInstance uses it.
     */
    public TaggedCallback() {
        kind = 0;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads both creating one.
     */
    public static TaggedCallback getInstance() {
        if (instance == null) {
            synchronized (TaggedCallback.class) {
                if (instance == null) {
                    instance = new TaggedCallback();
                }
            }
        }
        return instance;
    }

    private final void noop() {}

    private final void idle() {}

    /**
     * Forwards the closed menu to the i0_2 target's q method; the open flag is not used.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean open) {
        ((i0_2) target).q(menu);
    }

    /**
     * Reports the opened menu, with feature id 108, to the window callback reached through the
     * target's l; returns true whether or not a callback is set.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        i0_2 wrapper = (i0_2) target;
        Window.Callback cb = wrapper.l.getCallback();
        if (cb != null) cb.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Kind 9 only acts on a grant and only when the camera really opens. Every other kind
        // treats target as a DeviceFragment.
        if (kind == 9) {
            if (granted) {
                // getClass() here only dereferences the helper; isCameraAvailable is a static
                // call.
                PermissionHelper.getInstance().getClass();
                if (PermissionHelper.isCameraAvailable()) {
                    PhotoHelper.openCamera((TestActivity) target);
                }
            }
            return;
        }
        // Drops denials and rapid repeat clicks before any Bluetooth or location state is read.
        if (!granted || ViewUtils.isFastClick()) return;
        SyncManager syncManager = SyncManager.getInstance();
        int btState = CommonManager.getInstance().getBluetoothState();
        DeviceFragment fragment = (DeviceFragment) target;
        // A Bluetooth state of 1 leads to an enable request instead of a scan; any other value
        // goes on to the location check.
        if (btState == 1) {
            SyncManager sm = SyncManager.getInstance();
            FragmentActivity activity = fragment.requireActivity();
            sm.requestBluetoothEnable(activity);
            return;
        }
        PermissionHelper helper = PermissionHelper.getInstance();
        Context appCtx = fragment.requireActivity().getApplicationContext();
        helper.getClass();
        // on API 23+ GPS has to be enabled before scanning
        if (Build.VERSION.SDK_INT >= 23
                ? ((LocationManager) appCtx.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)
                : true) {
            // Assigned before startActivity, so the task is already in place when the capture
            // screen starts.
            getInstance().target = fragment.scanTimeoutTask;
            fragment.startActivity(new Intent(fragment.context, CaptureActivity.class));
        } else {
            // With a null activity the request ends with no feedback to the user.
            Activity activity = fragment.activity;
            if (activity != null) {
                activity.runOnUiThread(new DeviceActionTask(fragment, 1));
            }
        }
    }

    /**
     * Kind 7 ignores the left button; any other kind needs a Context target and opens
     * DeviceActivity from it.
     */
    @Override
    public void onLeftClick() {
        switch (kind) {
            case 7: return;
            default:
                Logger.debug("e", "onBtnClick");
                Context ctx = (Context) target;
                ctx.startActivity(new Intent(ctx, DeviceActivity.class));
                return;
        }
    }

    /**
     * Only logs for kinds other than 7; target is not read, so any target type works here.
     */
    @Override
    public void onRightClick() {
        switch (kind) {
            case 7: return;
            default:
                Logger.debug("e", "onRightClick");
                return;
        }
    }

    /**
     * The selection is fixed to "query = ?", so selectionArgs should hold exactly one value; sort
     * order and cancellation signal are passed as null. A null client or a RemoteException yields
     * null instead of a cursor, so callers must handle null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client == null) return null;
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * A null client, as when the Context/Uri constructor found no provider, makes this a no-op.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) {
            client.release();
        }
    }

    /**
     * Finds the panel in showingMenus that owns the hovered menu; a menu not found there ends the
     * call. The following panel, or null if the hovered menu is the last shown, goes to the task:
     * with panels [A, B], hovering in A gives idx 0 and nextPanel B, hovering in B gives idx 1 and
     * null.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        CascadingPopup popup = (CascadingPopup) target;
        // A null token removes every pending callback and message on the handler, not just this
        // menu's, so at most one hover task stays queued after this call.
        popup.hoverHandler.removeCallbacksAndMessages(null);
        java.util.ArrayList panels = popup.showingMenus;
        int idx = -1;
        int i = 0;
        int n = panels.size();
        while (i < n) {
            if (menu == ((MenuPanel) panels.get(i)).menu) { idx = i; break; }
            i++;
        }
        if (idx == -1) return;
        int nextIdx = idx + 1;
        MenuPanel nextPanel = nextIdx < panels.size() ? (MenuPanel) panels.get(nextIdx) : null;
        SubMenuHoverTask runnable = new SubMenuHoverTask(this, nextPanel, item, menu);
        // Posting with menu as the token lets onItemHoverExit cancel just this menu's task. The
        // delay is 200 ms on the uptime clock.
        popup.hoverHandler.postAtTime(runnable, menu, android.os.SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only tasks posted with this menu as token, leaving tasks for other menus in place.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((CascadingPopup) target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Always throws; this factory builds models only through the overload that receives extras.
     */
    @Override
    public q0_2 f(Class modelClass) {
        throw new UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * Runs the factory of every initializer whose modelClass equals the requested class and keeps
     * the last result, so with duplicates the later entry wins while earlier factories still run.
     * A result that is not a q0_2 resets the match to null, and no match throws
     * IllegalArgumentException.
     */
    @Override
    public q0_2 q(Class modelClass, ExtrasMap extras) {
        ModelInitializer[] inits = (ModelInitializer[]) target;
        q0_2 viewModel = null;
        for (ModelInitializer init : inits) {
            if (Intrinsics.areEqual(init.modelClass, modelClass)) {
                Object v = init.factory.invoke(extras);
                if (v instanceof q0_2) viewModel = (q0_2) v;
                else viewModel = null;
            }
        }
        if (viewModel != null) return viewModel;
        throw new IllegalArgumentException(
            "No initializer set for given class " + modelClass.getName());
    }

    /**
     * Removes the activity's subscription from the presenter's CompositeDisposable, which also
     * disposes it. presenter must be non-null whenever disposable is set, or checkNotNull throws.
     * Then, if the sync2 manager has not finished, its end-download task is posted to its handler.
     */
    @Override
    public void onCancel() {
        DialListActivity activity = (DialListActivity) target;
        if (activity.disposable != null) {
            ActivityPresenter presenter = activity.presenter;
            Intrinsics.checkNotNull(presenter);
            Disposable d = activity.disposable;
            CompositeDisposable composite = (CompositeDisposable) presenter.target;
            composite.remove(d);
        }
        app.sync2.SyncManager sm2 = app.sync2.SyncManager.getInstance();
        if (!sm2.finished) {
            sm2.handler.post(sm2.endDownloadTask);
        }
    }

    public void onConnectionChanged(boolean connected, BluetoothDevice device) {
        NotificationHelper helper = NotificationHelper.getInstance();
        StringBuilder builder = new StringBuilder();
        SyncManager sm = (SyncManager) target;
        // The notice is built from deviceName before it is updated below, so on connect it shows
        // the previously stored name; a null name appears as the text null.
        helper.showNotification(builder.append(sm.deviceName).append(connected ? sm.connectedText : sm.disconnectedText).toString());
        // device is dereferenced only on connect, so it may be null on a disconnect.
        if (connected) {
            sm.deviceName = device.getName();
            sm.deviceAddress = device.getAddress();
            Logger.info(sm.tag, "isConnect = " + connected + "，device = " + device.getAddress());
            sm.resetSyncState();
            EventBus.getDefault().post(new SppDataEvent(1003));
        } else {
            EventBus.getDefault().post(new SppDataEvent(1004));
            WatchSyncManager.getInstance().cancelTasks();
        }
        // Runs on both connect and disconnect.
        WatchSyncManager.getInstance().finished = false;
    }

    /**
     * Kind 7 needs a DeviceActivity target; any other kind only logs.
     */
    @Override
    public void onOkClick() {
        switch (kind) {
            case 7: {
                // launch location settings
                PermissionHelper helper = PermissionHelper.getInstance();
                Context ctx = ((DeviceActivity) target).getApplicationContext();
                helper.getClass();
                Intent intent = new Intent();
                // NEW_TASK is required because startActivity is called on an application context,
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same action string as Settings.ACTION_LOCATION_SOURCE_SETTINGS, which opens the
                // system location settings.
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                ctx.startActivity(intent);
                return;
            }
            default:
                Logger.debug("e", "onLeftClick");
                return;
        }
    }

    /**
     * Only checks that wheel is non-null.
     */
    @Override
    public void onScrollStarted(RulerWheel wheel) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
    }

    @Override
    public void onScroll(int unused, float f) {
        // no-op
    }

    @Override
    public void onScroll(RulerWheel wheel, int scroll) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
        // Integer division drops the remainder: a scroll of 157 gives day 15.
        int day = scroll / 10;
        // Month and year are read back from their TextViews; dayText, monthText and yearText must
        // all be non-null.
        WizardPageActivity a = (WizardPageActivity) target;
        TextView dayV = a.dayText;
        Intrinsics.checkNotNull(dayV);
        dayV.setText(String.valueOf(day));
        TextView monV = a.monthText;
        Intrinsics.checkNotNull(monV);
        String monStr = monV.getText().toString();
        // trim leading and trailing whitespace
        CharSequence trim = (CharSequence) monStr;
        // ms advances past leading chars with code 32 or lower, then le steps back past trailing
        // ones, as String.trim does; " 7 " gives ms 1 and le 1, so subSequence(1, 2) is "7".
        int le = monStr.length() - 1, ms = 0;
        boolean nrp = false;
        while (ms <= le) {
            boolean blank = Intrinsics.compare(trim.charAt(!nrp ? ms : le), 32) <= 0;
            if (!nrp) { if (!blank) nrp = true; else ms++; }
            else { if (!blank) break; le--; }
        }
        String monClean = monStr.subSequence(ms, le + 1).toString();
        // An empty or non-numeric month throws NumberFormatException, and then birthday and age
        // are left unchanged.
        int mInt = Integer.parseInt(monClean);
        TextView yearV = a.yearText;
        Intrinsics.checkNotNull(yearV);
        String yStr = yearV.getText().toString();
        CharSequence t2 = (CharSequence) yStr;
        le = yStr.length() - 1; ms = 0;
        nrp = false;
        while (ms <= le) {
            boolean blank2 = Intrinsics.compare(t2.charAt(!nrp ? ms : le), 32) <= 0;
            if (!nrp) { if (!blank2) nrp = true; else ms++; }
            else { if (!blank2) break; le--; }
        }
        // Unlike the month, the year is never parsed here; its trimmed bounds le and ms are passed
        // with yStr to substringRange.
        a.birthday = FragmentViewUtils.substringRange(le, 1, ms, yStr) + "-" + ViewUtils.twoDigits(mInt) + "-" + ViewUtils.twoDigits(day);
        // age is recomputed from the new birthday on every scroll step.
        a.age = ViewUtils.calculateAge(a.birthday);
    }

    @Override
    public void onScrollFinished(RulerWheel wheel) {
        // As in onScrollStarted, only the null check runs.
        Intrinsics.checkNotNullParameter(wheel, "wheel");
    }

    @Override
    public void onScrollFinished(int unused) {
        // no-op
    }

    @Override
    public void onStateChanged(int unused) {
        // no-op
    }

    /**
     * The caller must pair kind and target so that every callback later invoked on this instance
     * can cast target successfully.
     */
    public TaggedCallback(int kind, Object target) { this.kind = kind; this.target = target; }

    /**
     * Kind 3 backs query and close; the client is null if no provider matches the uri, which both
     * methods allow for.
     */
    public TaggedCallback(Context context, Uri uri) {
        kind = 3;
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * The layout argument is ignored; only the binding is kept as target, with kind 13.
     */
    public TaggedCallback(ConstraintLayout layout, MultiTypeHolder binding) {
        kind = 13;
        target = binding;
    }

    /**
     * Kind 12 backs q; the array itself is checked for null but its elements are not, and it is
     * stored as is.
     */
    public TaggedCallback(ModelInitializer[] initializers) {
        kind = 12;
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        target = initializers;
    }
}
