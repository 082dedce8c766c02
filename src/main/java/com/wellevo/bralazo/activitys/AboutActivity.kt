/*
 * Builds an about screen that shows the app version and the device software version and opens
 * catalog and agreement pages. createView inflates and checks the layout and wraps it in a header.
 * onServiceLost then registers with EventBus, fills both version labels, builds shareList and
 * attaches the click handlers. onServiceReady asks a connected device for an observe packet.
 * SppDataEvent messages, delivered on the main thread, update the prompt dialog and the software
 * version, which is also stored in SettingsStore; onPause cancels the pending timeout task and
 * onDestroy unregisters.
 */
package com.wellevo.bralazo.activitys

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ActionRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.SyncManager
import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.ShareDialogInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import log.AppContext
import databinding.ActivityAboutBinding
import app.util2.AppHelper
import app.format.ViewUtils
import app.ui2.WidgetClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x
import app.sync2.CommandPacketBuilder
import settings.SettingsStore
import app.bralazo.listeners.TaskRunnable

class AboutActivity : BaseActivity(), WidgetClickListener {

    private lateinit var binding: ActivityAboutBinding

    private val shareList = ArrayList<ShareDialogInfo>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in a field so the same instance posted in widgetClick can be removed again in onPause.
     */
    private val timeoutTask = ActionRunnable(7, this)

    override fun createView(): View {
        val inflated = layoutInflater.inflate(R.layout.activity_about, null, false)
        // Every required child is looked up in turn; the first missing one is reported by its id.
        var missingId = R.id.about_app_version
        // The do/while(false) serves as a breakable block: a failed lookup breaks out with
        // missingId still holding the id just tried, and the code after the loop turns that id
        // into the exception message.
        do {
            val appVersion = ViewUtils.findChildViewById(missingId, inflated) as TextView? ?: break
            // about_icon, about_icon_layout and scrollView1 are only checked for presence; they
            // are not passed to the binding.
            missingId = R.id.about_icon
            if ((ViewUtils.findChildViewById(missingId, inflated) as TextView?) == null) break
            missingId = R.id.about_icon_layout
            if ((ViewUtils.findChildViewById(missingId, inflated) as ConstraintLayout?) == null) break
            missingId = R.id.about_rl_catalog
            val catalog = ViewUtils.findChildViewById(missingId, inflated) as RelativeLayout? ?: break
            missingId = R.id.about_rl_check_update
            val checkUpdate = ViewUtils.findChildViewById(missingId, inflated) as RelativeLayout? ?: break
            missingId = R.id.about_rl_privacy_policy
            val privacyPolicy = ViewUtils.findChildViewById(missingId, inflated) as RelativeLayout? ?: break
            missingId = R.id.about_rl_share
            val share = ViewUtils.findChildViewById(missingId, inflated) as RelativeLayout? ?: break
            missingId = R.id.about_rl_user_agreement
            val userAgreement = ViewUtils.findChildViewById(missingId, inflated) as RelativeLayout? ?: break
            missingId = R.id.about_soft_version
            val softVersion = ViewUtils.findChildViewById(missingId, inflated) as TextView? ?: break
            missingId = R.id.scrollView1
            if ((ViewUtils.findChildViewById(missingId, inflated) as ScrollView?) == null) break

            binding = ActivityAboutBinding(
                inflated as RelativeLayout,
                appVersion,
                catalog,
                checkUpdate,
                privacyPolicy,
                share,
                userAgreement,
                softVersion
            )

            val header = CommonHeadView(this, 1, R.string.about_title_tv)
            val wrapped = header.wrapWithTitle(binding.root)
            // The header's left button reports to this activity through WidgetClickListener.
            header.setOnClickLeftListener(this)
            return wrapped
        } while (false)
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onServiceReady() {
        // The observe packet is written only when ensureConnected reports a connection; otherwise
        // nothing is sent.
        if (CommandPacketBuilder.ensureConnected(null)) {
            SyncManager.getInstance().writeGattValue(
                CommandPacketBuilder.getInstance().buildObservePacket()
            )
        }
    }

    override fun onServiceLost() {
        // Registration is guarded because EventBus throws if the same subscriber registers twice;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Falls back to a fixed default until a version from message 39 has been stored under the
        // same key.
        val storedVersion = SettingsStore.getInstance()
            .preferences
            .getString("version", "2017161000")
        val softVersionLabel = resources.getString(R.string.about_soft_version) + storedVersion
        binding.aboutSoftVersion.setText(softVersionLabel)

        val appVersionPrefix = resources.getString(R.string.about_app_version)
        val appContext = AppContext.getInstance().context
        val appPackageManager = appContext.packageManager
        var versionName: String?
        try {
            val packageInfo = appPackageManager.getPackageInfo(appContext.packageName, 0)
            versionName = if (packageInfo != null) packageInfo.versionName else ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = ""
        }
        // The rewrite needs at least three dot-separated parts; for example 1.4.7 splits into 1, 4
        // and 7 and becomes 20701.
        if (!TextUtils.isEmpty(versionName)) {
            // Shown as "20" + third dot-separated part of the version name + "01"
            versionName = "20" + versionName!!.split(Regex("\\.")).toTypedArray()[2] + "01"
        }
        val appVersionLabel = appVersionPrefix + versionName
        binding.aboutAppVersion.setText(appVersionLabel)

        val nameList = x.app().resources.getStringArray(R.array.share_name)
        val iconArray = x.app().resources.obtainTypedArray(R.array.share_icon)
        // Icon ids are copied out before recycle, since a TypedArray can't be read once recycled.
        val iconIds = IntArray(iconArray.length())
        for (idx in iconIds.indices) {
            iconIds[idx] = iconArray.getResourceId(idx, 0)
        }
        iconArray.recycle()

        // Names and icons are paired by index, so share_icon needs at least as many entries as
        // share_name; each call appends another full set to shareList.
        for (idx in nameList.indices) {
            val item = ShareDialogInfo()
            item.setName(nameList[idx])
            item.setResId(iconIds[idx])
            shareList.add(item)
        }

        binding.aboutRlCheckUpdate.setOnClickListener(this)
        binding.aboutRlShare.setOnClickListener(this)
        binding.aboutRlCatalog.setOnClickListener(this)
        binding.aboutRlPrivacyPolicy.setOnClickListener(this)
        binding.aboutRlUserAgreement.setOnClickListener(this)
    }

    /**
     * Runs on the main thread, so the binding's views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg = event.msg
        when (msg.what) {
            -93 -> {
                AppHelper.dismissPromptDialog()
                AppHelper.showPrompt(this, "", R.drawable.check_update_img3, false)
            }

            35 -> {
                AppHelper.dismissPromptDialog()
            }

            39 -> {
                // Message 39 carries the software version as a String in obj; storing it makes the
                // next onServiceLost show it instead of the default.
                val version = msg.obj as String
                val softLabel = resources.getString(R.string.about_soft_version) + version
                binding.aboutSoftVersion.setText(softLabel)
                SettingsStore.getInstance().putString("version", version)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Only timeoutTask is removed; the TaskRunnable posted alongside it has no kept reference
        // and still runs.
        handler.removeCallbacks(timeoutTask)
    }

    override fun widgetClick(view: View) {
        val target: Class<*>
        when (view.getId()) {
            // Only the catalog branch leaves the when normally and reaches the startActivity at
            // the end; every other branch returns.
            R.id.about_rl_catalog -> {
                target = CatalogGridActivity::class.java
            }

            R.id.about_rl_check_update -> {
                AppHelper.showPrompt(
                    this,
                    resources.getString(R.string.about_check_update_msg1),
                    R.drawable.check_update_img1,
                    true
                )
                // The two tasks run 5000 and 5500 ms after the prompt appears, 500 ms apart.
                handler.postDelayed(TaskRunnable(0), 5000)
                handler.postDelayed(timeoutTask, 5500)
                return
            }

            R.id.about_rl_privacy_policy -> {
                val intent = Intent(this, AgreementActivity::class.java)
                // AgreementActivity gets agreement=1 from the privacy row and 2 from the
                // user-agreement row.
                intent.putExtra("agreement", 1)
                startActivity(intent)
                return
            }

            R.id.about_rl_share -> {
                return
            }

            R.id.about_rl_user_agreement -> {
                val intent = Intent(this, AgreementActivity::class.java)
                intent.putExtra("agreement", 2)
                startActivity(intent)
                return
            }

            else -> return
        }

        startActivity(Intent(this, target))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
