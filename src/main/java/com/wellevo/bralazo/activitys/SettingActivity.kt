/*
 * Builds a settings screen: it routes every settings row's clicks to widgetClick, fills the step
 * target and unit labels from CameraConfig, and shows or hides optional rows according to
 * RemindConfig and per-device SettingsStore flags. Rows that need their own screen start another
 * activity, while the bright switch and find-device rows write GATT commands through SyncManager
 * directly. Device replies arrive as SppDataEvent on the main thread and update the switch, close
 * the prompt dialog or post to the handler. onServiceLost sets up the EventBus registration and
 * the handler, and onDestroy uses both.
 */
package com.wellevo.bralazo.activitys

import android.content.Intent
import android.os.Looper
import android.view.View

import androidx.appcompat.app.f_2

import app.camera.CameraConfig
import app.camera.RemindConfig
import app.camera.SyncManager
import app.sync2.CommandPacketBuilder
import app.ui2.WidgetClickListener
import app.util2.AppHelper

import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.UserInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView

import log.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import settings.SettingsStore

import databinding.ActivitySettingBinding

class SettingActivity : BaseActivity(), WidgetClickListener {
    /**
     * Created in onServiceLost; the find-device click and the -88 event both post numbered
     * messages to it, so it must exist before either happens.
     */
    var handler: f_2? = null
    lateinit var binding: ActivitySettingBinding
    val TAG = "SettingActivity"
    /**
     * Labels loaded from resource arrays, indexed by distanceUnitIndex and timeUnitIndex.
     */
    var distanceUnits = ArrayList<String>()
    var timeUnits = ArrayList<String>()
    var distanceUnitIndex = 0
    var timeUnitIndex = 0
    var userInfo: UserInfo? = null

    override fun createView(): View {
        val inflater = layoutInflater
        binding = ActivitySettingBinding.inflate(inflater)
        val head = CommonHeadView(this, 1, R.string.setting_title_tv)
        head.setTitleIcon(R.drawable.device_frg_icon_6)
        head.setOnClickLeftListener(this)
        return head.wrapWithTitle(binding.root)
    }

    override fun onServiceLost() {
        // The guard keeps a second call from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        handler = f_2(this, Looper.getMainLooper(), 2)

        binding.settingRlBackground.setOnClickListener(this)
        binding.settingRlStepTarget.setOnClickListener(this)
        binding.settingRlDistanceUnit.setOnClickListener(this)
        binding.settingRlTimeUnit.setOnClickListener(this)
        binding.settingRlCheckTime.setOnClickListener(this)
        binding.settingRlSleepTime.setOnClickListener(this)
        binding.settingRlHeartrate.setOnClickListener(this)
        binding.settingRlOutsitRemind.setOnClickListener(this)
        binding.settingBrightSwitchbutton.setOnClickListener(this)
        binding.settingRlFindDevice.setOnClickListener(this)

        binding.settingStepTarget.text = CameraConfig.instance.stepTarget.toString()
        distanceUnits = ArrayList()
        distanceUnits.addAll(listOf(*resources.getStringArray(R.array.distance_unit)))
        timeUnits = ArrayList()
        timeUnits.addAll(listOf(*resources.getStringArray(R.array.time_unit)))
        // With no stored user info the unit stays 0, so the time label falls back to index 0.
        val unita = CameraConfig.instance.getUserInfo()
        userInfo = unita
        var unit = 0
        if (unita != null) {
            unit = unita.unit
        }
        // The distance index comes from CameraConfig.unitTens, while the time index comes from the
        // ones digit of the user's unit.
        distanceUnitIndex = CameraConfig.instance.unitTens
        timeUnitIndex = unit % 10
        binding.settingDistanceUnit.text = distanceUnits[distanceUnitIndex]
        binding.settingTimeUnit.text = timeUnits[timeUnitIndex]

        // A negative remindMode skips every visibility change below, so those rows keep their
        // layout defaults.
        if (RemindConfig.getInstance().remindMode >= 0) {
            if (RemindConfig.getInstance().otherRemind) {
                binding.settingRlCheckTime.visibility = View.VISIBLE
            } else {
                binding.settingRlCheckTime.visibility = View.GONE
            }
            // The heart rate row needs both the extendRemind flag and a stored heart-rate UI value
            // other than 1 for the current device address.
            if (RemindConfig.getInstance().extendRemind && (1 != SettingsStore.getInstance()
                    .getHeartRateUi(SyncManager.getInstance().deviceAddress))
            ) {
                binding.settingRlHeartrate.visibility = View.VISIBLE
            } else {
                binding.settingRlHeartrate.visibility = View.GONE
            }

            if (RemindConfig.getInstance().defaultRemind) {
                binding.settingRlSleepTime.visibility = View.VISIBLE
            } else {
                binding.settingRlSleepTime.visibility = View.GONE
            }
            if (SettingsStore.getInstance()
                    .containsOutsitRemid(SyncManager.getInstance().deviceAddress)
            ) {
                binding.settingRlOutsitRemind.visibility = View.VISIBLE
            } else {
                binding.settingRlOutsitRemind.visibility = View.GONE
            }
            if (SettingsStore.getInstance()
                    .containsBrightSwitch(SyncManager.getInstance().deviceAddress)
            ) {
                binding.settingRlBrightSwitch.visibility = View.VISIBLE
                // This passes null to ensureConnected, unlike the click handlers. When connected,
                // it requests the current bright level, whose reply (event 78) sets the switch.
                if (CommandPacketBuilder.ensureConnected(null))
                    SyncManager.getInstance()
                        .writeGattValue(CommandPacketBuilder.getInstance().fetchBrightLevel())
            } else {
                binding.settingRlBrightSwitch.visibility = View.GONE
            }
            if (SettingsStore.getInstance()
                    .containsFindDevice(SyncManager.getInstance().deviceAddress)
            ) {
                binding.settingRlFindDevice.visibility = View.VISIBLE
            } else {
                binding.settingRlFindDevice.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log(TAG, "requestCode = $requestCode", *arrayOf<Any?>())
        // 0 is RESULT_CANCELED, which leaves the current labels unchanged.
        if (resultCode == 0) return
        when (requestCode) {
            4 -> {
                // Request 4 comes from the step target and unit rows. The result must carry a
                // "userinfo" extra, or the non-null assertions throw.
                userInfo = data!!.getSerializableExtra("userinfo") as UserInfo?
                binding.settingStepTarget.text = CameraConfig.instance.stepTarget.toString()
                val unit = userInfo!!.unit
                // tens digit holds the distance unit, ones digit the time unit
                distanceUnitIndex = unit % 100 / 10
                timeUnitIndex = unit % 10
                // For unit 12, distanceUnitIndex = 12 % 100 / 10 = 1 and timeUnitIndex = 12 % 10 =
                // 2. Each digit must be a valid index into its label array.
                binding.settingDistanceUnit.text = distanceUnits[distanceUnitIndex]
                binding.settingTimeUnit.text = timeUnits[timeUnitIndex]
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        // Codes not matched below are ignored.
        val what = event.getMsg().what
        if (what == 14) {
            AppHelper.dismissPromptDialog()
            return
        }
        if (what == 78) {
            var isScheck = false
            // obj must be an Int for code 78. Only the value 1 checks the switch, and any other
            // value unchecks it.
            if (1 == (event.getMsg().obj as Int)) {
                isScheck = true
            }
            binding.settingBrightSwitchbutton.setChecked(isScheck)
            return
        }
        if (what == -88) {
            // This cancels the message 1 that the find-device click scheduled for 3000 ms later
            // and sends message 2 at once instead.
            handler!!.removeMessages(1)
            handler!!.sendEmptyMessage(2)
            return
        }
        if (what == -114) {
            AppHelper.dismissPromptDialog()
            // Code -114 closes the prompt opened by the bright switch click and flips the switch
            // back to its previous state.
            binding.settingBrightSwitchbutton.setChecked(!binding.settingBrightSwitchbutton.isChecked)
            return
        }
    }

    override fun widgetClick(v: View) {
        var intent: Intent?
        when (v.id) {
            R.id.setting_rl_background -> intent = Intent(this, BackgroundGridActivity::class.java)
            // All three rows open the same wizard with request code 4, which matches the branch in
            // onActivityResult that reloads the step target and units.
            R.id.setting_rl_step_target, R.id.setting_rl_distance_unit, R.id.setting_rl_time_unit -> {
                intent = Intent(this, WizardPageActivity::class.java)
                intent.putExtra("oneself", true)
                intent.putExtra("viewID", 4)
                startActivityForResult(intent, 4)
                return
            }

            R.id.setting_rl_check_time -> intent = Intent(this, TimeSettingActivity::class.java)
            R.id.setting_rl_sleep_time -> intent = Intent(this, SleepTimeSettingActivity::class.java)
            R.id.setting_rl_heartrate -> intent =
                Intent(this, HeartrateMonitorActivity::class.java)

            R.id.setting_rl_outsit_remind -> intent = Intent(this, OutsitRemidnActivity::class.java)
            R.id.setting_bright_switchbutton -> {
                // When the device is not connected, nothing is sent and no prompt is shown.
                if (CommandPacketBuilder.ensureConnected(this)) {
                    AppHelper.showPrompt(
                        this, "",
                        R.drawable.check_update_img1,
                        true
                    )
                    // The value sent is the switch state read at click time, so 1 when checked and
                    // 0 otherwise.
                    val value = if (binding.settingBrightSwitchbutton.isChecked) 1 else 0
                    SyncManager.getInstance()
                        .writeGattValue(
                            CommandPacketBuilder.getInstance().switchBrightMode(value)
                        )
                }
                return
            }

            R.id.setting_rl_find_device -> {
                if (CommandPacketBuilder.ensureConnected(this)) {
                    // Message 0 is sent now and message 1 after 3000 ms, unless a -88 event
                    // removes it first.
                    handler!!.sendEmptyMessage(0)
                    handler!!.sendEmptyMessageDelayed(1, 3000)
                    SyncManager.getInstance().writeGattValue(
                        CommandPacketBuilder.getInstance().findBandCmd()
                    )
                }
                return
            }

            else -> return
        }
        // Only branches that assigned an intent reach this point, because the others return early.
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing message 1 stops a pending find-device message from reaching the handler after
        // the screen is gone.
        handler!!.removeMessages(1)
        EventBus.getDefault().unregister(this)
    }
}
