/*
 * Runs one of several UI, loading or lifecycle actions on `run()`, with the integer `type` fixed
 * at construction picking the branch and `data` cast to whatever object that branch works on.
 * Every branch uses an unchecked `as` cast, so a `data` whose class does not match its `type`
 * throws `ClassCastException` when the runnable executes, not when it is built. Most branches act
 * only on the object passed in. Others also read or write process-wide singletons such as
 * `AppHelper`, `SettingsStore`, `SyncManager` and `ActivityRecreator`, so their effects outlive
 * the call.
 */
package androidx.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.ToolbarHelper
import androidx.emoji2.text.EmojiFontLoader
import androidx.emoji2.text.MetadataRepo as EmojiMetadataRepo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCounter
import com.wellevo.bralazo.R
import com.wellevo.bralazo.activitys.AboutActivity
import com.wellevo.bralazo.activitys.BackgroundGridActivity
import com.wellevo.bralazo.activitys.DialInfoActivity
import com.wellevo.bralazo.activitys.DialListActivity
import com.wellevo.bralazo.activitys.RemindActivity
import com.wellevo.bralazo.activitys.SplashActivity
import com.wellevo.bralazo.activitys.TestActivity
import com.wellevo.bralazo.activitys.WizardPageActivity
import com.wellevo.bralazo.views.AgreementView
import com.tencent.bugly.proguard.RecreateTask
import log.Logger
import log.AppContext
import app.format.DialogUtils
import app.util2.AppHelper
import app.camera.SyncManager
import app.fragments.HomeFragment
import location.LocationRequester
import androidx.core.graphics.TypefaceCompatUtil
import image.ImageLoader
import font.TypefaceCompat
import settings.SettingsStore
import recreate.ActivityRecreator
import recreate.RecreateCallbacks

/**
 * Runs one of several posted actions, selected by [type], against [data].
 */
class ActionRunnable(
    val type: Int,
    val data: Any
) : Runnable {

    /**
     * Each call runs exactly one branch. Early `return`s leave only that branch, and nothing is
     * returned to the caller.
     */
    override fun run() {
        when (type) {
            0 -> {
                (data as ComponentActivity).invalidateOptionsMenu()
            }
            1 -> {
                // The wrapped runnable runs at most once per wrapper: clearing `mRunnable`
                // afterwards makes any later run of the same wrapper a no-op, unless the inner
                // `run()` throws before the clear.
                val runnableWrapper = data as PendingRunnable
                runnableWrapper.mRunnable?.run()
                runnableWrapper.mRunnable = null
            }
            2 -> {
                FragmentHelper.dispatch(data as FragmentHelper)
            }
            3 -> {
                val loader = data as EmojiFontLoader
                // With no callback registered under the lock, the branch returns before any font
                // fetch, so nothing is loaded or reported.
                synchronized(loader.mLock) {
                    if (loader.mCallback == null) return
                }
                try {
                    val result = loader.fetchFonts()
                    val code = result.statusCode
                    if (code == 2) {
                        synchronized(loader.mLock) {
                        }
                    }
                    // Any status other than 0 becomes an exception, which the catch below turns
                    // into an `onFailed` report.
                    if (code != 0) throw RuntimeException("fetchFonts result is not OK. ($code)")

                    // `metadataRepo` is the value of this try block. Each `Trace.beginSection` is
                    // paired with an `endSection` in a `finally`, so trace sections stay balanced
                    // even when typeface or repo creation throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fontFamily = TypefaceCompat.IMPL.createFromFonts(loader.mContext, arrayOf(result), 0)
                        val buffer = TypefaceCompatUtil.mmap(loader.mContext, null, result.uri)
                        // A null mapped buffer or a null typeface becomes an exception, so both
                        // failures take the same reporting path.
                        if (buffer == null || fontFamily == null) throw RuntimeException("Unable to open file.")
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadataRepo.create(fontFamily, buffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read and invoked under the same lock used for the early
                    // check, and `finish()` runs after it on the success path.
                    synchronized(loader.mLock) {
                        loader.mCallback?.onLoaded(metadataRepo)
                    }
                    loader.finish()
                } catch (e: Throwable) {
                    // Any `Throwable` from fetching, building, `onLoaded` itself or `finish()`
                    // lands here. A callback whose `onLoaded` threw therefore also receives
                    // `onFailed`, and `finish()` is called from this path.
                    synchronized(loader.mLock) {
                        loader.mCallback?.onFailed(e)
                    }
                    loader.finish()
                }
            }
            4 -> {
                val counter = data as LifecycleCounter
                val resumed = counter.resumedCount
                val registry = counter.registry
                // ON_PAUSE is sent whenever nothing is resumed and recorded in `pauseSent`.
                // ON_STOP additionally needs zero started and a pause already sent, so stop never
                // precedes pause. Example: resumed 0, started 1 gives only ON_PAUSE; resumed 0,
                // started 0 gives ON_PAUSE then ON_STOP.
                if (resumed == 0) {
                    counter.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (counter.startedCount == 0 && counter.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    counter.stopSent = true
                }
            }
            5 -> {
                data as ToolbarHelper
            }
            6 -> {
                val helper = data as LocationRequester
                val attemptCount = helper.failCount
                Logger.logFormatted(helper.tag, "startLocationTimer 定位次数: " + attemptCount + "次")
                // The `LocationManager` comes from the application context and is stored on the
                // helper. `getProviders(true)` lists only enabled providers, and that list is also
                // kept on the helper for the selection below.
                val systemService = AppContext.getInstance().context.getSystemService(Context.LOCATION_SERVICE)
                val manager = systemService as LocationManager
                helper.locationManager = manager
                val locationProviders = manager.getProviders(true)
                helper.providers = locationProviders
                if (locationProviders != null) {
                    locationProviders.forEach { provider ->
                        Logger.info(helper.tag, "locationProviders it = $provider")
                    }
                } else {
                    Logger.info(helper.tag, "locationProviders is null or empty")
                }
                // 获取定位提供器
                val providers = helper.providers
                if (providers != null) {
                    if (providers.isNotEmpty()) {
                        // The provider is chosen by `failCount` modulo the list size, so repeated
                        // attempts rotate through providers. Example: 2 providers and `failCount`
                        // 3 gives index 1.
                        val locationProvider = helper.providers!![helper.failCount % helper.providers!!.size]
                        Logger.info(helper.tag, "locationProvider = $locationProvider")
                        val locationManager = helper.locationManager
                        val location = locationManager.getLastKnownLocation(locationProvider)
                        // A cached fix whose latitude or longitude is exactly 0.0 is treated as
                        // absent. Only a usable fix is handed straight to `onLocationReceived`.
                        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                            Logger.info(helper.tag, "getLastKnownLocation latitude=${location.latitude}，longitude=${location.longitude}")
                            helper.onLocationReceived(location)
                        } else {
                            // Without a usable cached fix, updates are requested with a 0 ms
                            // minimum interval and a 1 m minimum distance, delivered to
                            // `helper.listener`.
                            helper.locationManager.requestLocationUpdates(locationProvider, 0L, 1f, helper.listener)
                        }
                    }
                }
            }
            7 -> {
                val activity = data as AboutActivity
                AppHelper.showPrompt(activity, activity.resources.getString(R.string.about_check_update_msg2), R.drawable.check_update_img2, false)
            }
            8 -> {
                val activity = data as BackgroundGridActivity
                // Ids are copied by index into existing items, so `items` must be non-null with at
                // least `backgroundIds.size` non-null entries. The empty-list fallback below is
                // only reached with null `items` when there are no ids.
                for (i in 0 until activity.backgroundIds.size) {
                    activity.items!![i]!!.imgId = activity.backgroundIds[i]
                }
                val adapter = activity.adapter!!
                adapter.items = activity.items ?: ArrayList<com.wellevo.bralazo.entitys.BackgroundInfo>()
                adapter.notifyDataSetChanged()
            }
            9 -> {
                val activity = data as DialInfoActivity
                // The download dialog is dismissed before the failure toast is shown.
                DialogUtils.dismissDownloadDialog()
                DialogUtils.showToast(activity, activity.getString(R.string.dialInfo_toast_photo_save_failed))
            }
            10 -> {
                val activity = data as DialListActivity
                // Layout is applied first, then the list is refreshed, then the selection state is
                // updated.
                activity.applyDialLayout()
                activity.refreshDialList()
                activity.updateSelectionState()
            }
            11 -> {
                val activity = data as RemindActivity
                activity.requestPermissions(false)
            }
            12 -> {
                val activity = data as SplashActivity
                // Once the stored `agreement` flag is true, the agreement dialog is skipped and
                // the flow goes straight to the notification permission request.
                val agreed = SettingsStore.getInstance().getBoolean("agreement")
                if (agreed) {
                    activity.requestNotificationPermission()
                    return
                }
                // The view's width and height scales are stored in `AppHelper`'s shared fields,
                // and the window sizing below reads them back from there.
                val view = AgreementView(activity).apply {
                    setAgreementListener(activity.delayedLauncher)
                    val wScale = getWidthF()
                    val hScale = getHeightF()
                    AppHelper.widthScale = wScale
                    AppHelper.lastScale = hScale
                }
                val loadingDialog = AppHelper.loadingDialog
                // A dialog that is already showing is left alone and only logged, so the agreement
                // dialog is never stacked twice.
                if (loadingDialog != null && loadingDialog.isShowing) {
                    Logger.error("a", "dialog is not null")
                } else {
                    // `setCancelable(false)` keeps back presses and outside taps from dismissing
                    // the agreement dialog.
                    AppHelper.loadingDialog = Dialog(activity, R.style.DialogStyle).apply {
                        setCancelable(false)
                    }
                    val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null)
                    AppHelper.loadingDialog!!.setContentView(contentView)
                    contentView.findViewById<FrameLayout>(R.id.dialog_custom_layout)!!.addView(view)
                    val window = AppHelper.loadingDialog!!.window!!
                    window.setGravity(Gravity.CENTER)
                    val lp = window.attributes
                    // Both orientation branches size the window the same way. A positive scale is
                    // a fraction of the screen: 1080 px wide × 0.8 gives 864. A non-positive scale
                    // is truncated and used as a raw value, so -1f becomes -1, which equals
                    // `MATCH_PARENT`.
                    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (AppHelper.widthScale > 0.0f) {
                            val dm = DisplayMetrics()
                            activity.windowManager.defaultDisplay.getMetrics(dm)
                            lp.width = (dm.widthPixels * AppHelper.widthScale).toInt()
                        } else {
                            lp.width = (AppHelper.widthScale).toInt()
                        }
                        if (AppHelper.lastScale > 0.0f) {
                            val dm = DisplayMetrics()
                            activity.windowManager.defaultDisplay.getMetrics(dm)
                            lp.height = (dm.heightPixels * AppHelper.lastScale).toInt()
                        } else {
                            lp.height = (AppHelper.lastScale).toInt()
                        }
                    } else {
                        if (AppHelper.widthScale > 0.0f) {
                            val dm = DisplayMetrics()
                            activity.windowManager.defaultDisplay.getMetrics(dm)
                            lp.width = (dm.widthPixels * AppHelper.widthScale).toInt()
                        } else {
                            lp.width = (AppHelper.widthScale).toInt()
                        }
                        if (AppHelper.lastScale > 0.0f) {
                            val dm = DisplayMetrics()
                            activity.windowManager.defaultDisplay.getMetrics(dm)
                            lp.height = (dm.heightPixels * AppHelper.lastScale).toInt()
                        } else {
                            lp.height = (AppHelper.lastScale).toInt()
                        }
                    }
                    // The edited attributes must be written back to the window before `show()` for
                    // the size to apply.
                    window.attributes = lp
                    AppHelper.loadingDialog!!.show()
                }
            }
            13 -> {
                // The stored image path is parsed as a `Uri` and set directly on the binding's
                // image view.
                val activity = data as TestActivity
                (activity.binding.imageView as ImageView).setImageURI(Uri.parse(activity.imagePath))
            }
            14 -> {
                val activity = data as WizardPageActivity
                // The image is loaded from `imageUrl` into the head view, with the given drawable
                // as its placeholder.
                ImageLoader.loadImage(activity.headImage, activity.imageUrl, R.drawable.wizardpage_head_img)
            }
            15 -> {
                val activity = data as Activity
                // A finishing activity is not recreated.
                if (activity.isFinishing) return

                val sdkInt = Build.VERSION.SDK_INT
                // From API 28 the platform `recreate()` is used directly.
                if (sdkInt >= 28) {
                    activity.recreate()
                    return
                }

                // On API 26 and 27 the reflective path needs `relaunchMethod`. On other levels it
                // proceeds whenever either reflected field is present.
                val isTargetBlocked = sdkInt == 26 || sdkInt == 27
                var relaunchMethod = ActivityRecreator.relaunchMethod

                if (!isTargetBlocked || relaunchMethod != null) {
                    if (ActivityRecreator.relaunchField != null || ActivityRecreator.launchField != null) {
                        try {
                            // Both the activity token and the client record must be found,
                            // otherwise control falls through to plain `recreate()`.
                            val token = ActivityRecreator.activityTokens[activity]
                            val clientRecord = if (token != null) ActivityRecreator.activityRecords[activity] else null

                            if (token != null && clientRecord != null) {
                                val app = activity.application
                                val callbacks = RecreateCallbacks(activity)
                                // Lifecycle callbacks for this activity are registered before the
                                // first task is posted and before any relaunch happens.
                                app.registerActivityLifecycleCallbacks(callbacks)

                                ActivityRecreator.mainHandler.post(RecreateTask(callbacks, token, 11, false))

                                val needsStop = sdkInt == 26 || sdkInt == 27
                                try {
                                    if (needsStop) {
                                        // On API 26 and 27 the relaunch method is invoked
                                        // reflectively with the token and fixed arguments. Other
                                        // levels call `recreate()` here.
                                        relaunchMethod!!.invoke(
                                            clientRecord,
                                            token, null, null,
                                            0, false, null, null,
                                            false, false
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // The second task is posted in a `finally`, so it is queued
                                    // whether the relaunch succeeds or throws.
                                    ActivityRecreator.mainHandler.post(
                                        RecreateTask(app, callbacks, 12, false)
                                    )
                                }
                                // This `return` skips the fallback below after the reflective path
                                // has run.
                                return
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                }
                // Reached when reflection data is missing, the lookups fail, or anything in the
                // reflective path throws.
                activity.recreate()
            }
            else -> {
                // Every `type` not matched above lands here, so `data` must be a `HomeFragment`
                // for any such type.
                val fragment = data as HomeFragment
                // A refresh still in progress is reset before the refresh view shows the failed result.
                if (SyncManager.getInstance().isRefreshing) {
                    SyncManager.getInstance().resetSyncState()
                }
                fragment.binding.homeRefreshView.showRefreshResult(1)
            }
        }
    }

}
