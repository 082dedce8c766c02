/*
 * Shows and edits a device's sleep-time setting: an on/off switch plus start and stop times.
 * onServiceLost wires the views, fills them from the cached value in CameraConfig and, when
 * connected, asks the device for its current setting with command 0x33. Replies arrive as
 * SppDataEvent on the main thread through EventBus. Toggling the switch sends the range and shows
 * a prompt, but only a 0x32 reply saves sleepTimeValue to CameraConfig and SettingsStore, while a
 * -78 reply flips the switch back. sleepTimeValue is the shared string that links the send and the
 * save.
 */
package com.wellevo.bralazo.activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.emoji2.text.x_2
import app.camera.CameraConfig
import app.camera.SyncManager
import color.ColorUtils
import com.wellevo.bralazo.R
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import databinding.SleepTimeSettingBinding
import app.format.ViewUtils
import app.bralazo.listeners.CallbackDispatcher
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import settings.SettingsStore
import app.sync2.CommandPacketBuilder
import app.ui2.WidgetClickListener
import app.util2.AppHelper

class SleepTimeSettingActivity : BaseActivity(), WidgetClickListener {
    /**
     * Says which time field the picker fills: 1 for start and 2 for stop, as set by the row clicks
     * in widgetClick. It stays DEFAULT_CODE until a row is tapped.
     */
    @JvmField var pickTarget = DEFAULT_CODE

    lateinit var binding: SleepTimeSettingBinding
    private var timePicker: x_2? = null

    // Kind 5: pickTarget decides which field receives the picked time; with the switch on, the
    // range is sent to the watch at once.
    private val pickerCallback = CallbackDispatcher(5, this)

    /**
     * Holds the range as flag-start-stop, e.g. "1-22:30-07:00". It is written on load, on each
     * 0x33 reply and on each switch send, and it is persisted only when 0x32 arrives.
     */
    @JvmField var sleepTimeValue = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun createView(): View {
        binding = SleepTimeSettingBinding.inflate(layoutInflater)
        return CommonHeadView(this, 1, R.string.setting_sleep_time).apply {
            setOnClickLeftListener(this@SleepTimeSettingActivity)
        }.wrapWithTitle(binding.root)
    }

    override fun onServiceLost() {
        // The check keeps a repeat call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.sleepTimeSettingSwitchbuttonFunction.setOnClickListener(this)
        binding.sleepTimeSettingRlStart.setOnClickListener(this)
        binding.sleepTimeSettingRlStop.setOnClickListener(this)

        // This must run before any row click, since widgetClick dereferences timePicker with !!.
        timePicker = x_2(this).apply { d = pickerCallback }

        sleepTimeValue = CameraConfig.getInstance().sleepTime as String
        if (!TextUtils.isEmpty(sleepTimeValue)) {
            // Splitting "1-22:30-07:00" gives ["1", "22:30", "07:00"]. Index 0 sets the switch,
            // and indexes 1 and 2 set the shown start and stop times.
            val array = sleepTimeValue.split("-".toRegex()).toTypedArray()
            binding.sleepTimeSettingSwitchbuttonFunction.isChecked = array[0].toInt() == 1
            binding.sleepTimeSettingStart.text = array[1]
            binding.sleepTimeSettingStop.text = array[2]
        }

        refreshTextColors()

        // The query is sent only when a link is up, and its reply is handled in the 0x33 branch of
        // onMessageEvent.
        if (CommandPacketBuilder.ensureConnected(null)) {
            //查询休眠时间
            val buffer = CommandPacketBuilder.getInstance().buildSimpleCommandPacket(0x33)
            Logger.log("e", ViewUtils.bytesToHex(buffer))

            SyncManager.getInstance().writeGattValue(buffer)
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg = event.msg
        when (msg.what) {
            // The reply holds five strings: flag, start hour, start minute, stop hour and stop
            // minute. ["1","22","30","07","00"] shows 22:30 and 07:00 and stores "1-22:30-07:00",
            // the same format the switch click builds.
            0x33 -> {
                @Suppress("UNCHECKED_CAST")
                val array = msg.obj as Array<String>
                if (array[0].toInt() == 1) {
                    binding.sleepTimeSettingSwitchbuttonFunction.isChecked = true
                } else {
                    binding.sleepTimeSettingSwitchbuttonFunction.isChecked = false
                }
                binding.sleepTimeSettingStart.text = "${array[1]}:${array[2]}"
                binding.sleepTimeSettingStop.text = "${array[3]}:${array[4]}"
                refreshTextColors()

                sleepTimeValue = "${array[0]}-${array[1]}:${array[2]}-${array[3]}:${array[4]}"
            }
            0x32 -> {
                // This saves the value built in widgetClick before the send, so the stores change
                // only after this reply arrives.
                CameraConfig.getInstance().sleepTime = sleepTimeValue
                SettingsStore.getInstance().putString("sleep_time", sleepTimeValue)

                AppHelper.dismissPromptDialog()
            }
            -78 -> {
                AppHelper.dismissPromptDialog()

                // Inverts the switch so it shows the state it had before the last toggle.
                binding.sleepTimeSettingSwitchbuttonFunction.isChecked =
                    !binding.sleepTimeSettingSwitchbuttonFunction.isChecked

                refreshTextColors()
            }
            else -> {
            }
        }
    }

    private fun refreshTextColors() {
        // Times read black while the function is on and use common_text_color while it is off, so
        // call this after every change to isChecked.
        if (binding.sleepTimeSettingSwitchbuttonFunction.isChecked) {
            binding.sleepTimeSettingTvStart.setTextColor(Color.BLACK)
            binding.sleepTimeSettingStart.setTextColor(Color.BLACK)
            binding.sleepTimeSettingTvStop.setTextColor(Color.BLACK)
            binding.sleepTimeSettingStop.setTextColor(Color.BLACK)
        } else {
            binding.sleepTimeSettingTvStart.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
            binding.sleepTimeSettingStart.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
            binding.sleepTimeSettingTvStop.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
            binding.sleepTimeSettingStop.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
        }
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.sleep_time_setting_switchbutton_function -> {
                if (CommandPacketBuilder.ensureConnected(this)) {
                    // isChecked is read at click time, so isOpen is the state the user now sees on
                    // the switch.
                    val isOpen = if (binding.sleepTimeSettingSwitchbuttonFunction.isChecked) 1 else 0
                    val startTime = binding.sleepTimeSettingStart.text.toString().trim { it <= ' ' }
                    val endTime = binding.sleepTimeSettingStop.text.toString().trim { it <= ' ' }
                    // This is set before the write so that the 0x32 handler persists exactly what
                    // was sent.
                    sleepTimeValue = "$isOpen-$startTime-$endTime"

                    //设置休眠时间
                    SyncManager.getInstance().writeGattValue(
                            CommandPacketBuilder.buildRangePacket(
                                    isOpen,
                                    binding.sleepTimeSettingStart.text.toString().trim { it <= ' ' },
                                    binding.sleepTimeSettingStop.text.toString().trim { it <= ' ' })
                    )

                    AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true)
                }

                // This runs even when not connected, keeping the colors in step with the switch as
                // shown.
                refreshTextColors()
            }

            R.id.sleep_time_setting_rl_start -> {
                pickTarget = 1
                timePicker!!.showTimePicker(
                        resources.getString(R.string.sleep_time_setting_time_dialog_title), "")
            }
            R.id.sleep_time_setting_rl_stop -> {
                pickTarget = 2
                timePicker!!.showTimePicker(
                        resources.getString(R.string.sleep_time_setting_time_dialog_title), "")
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in onServiceLost so that no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
