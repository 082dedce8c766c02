/*
 * Runs a settings screen for a heart-rate monitor schedule, made of an on/off switch plus start
 * and end times, and keeps it in step with a connected device and the local settings store.
 * createView builds the binding, and onServiceLost then registers for EventBus, wires the click
 * listeners, restores the saved "heart_rate" string and sends a 16-byte query packet. Device
 * replies arrive as SppDataEvent messages. Code 82 fills the screen and settingsValue, 81 persists
 * settingsValue, and -47 inverts the switch. settingsValue is the shared pending state: switch
 * taps and 82 replies set it, and only an 81 reply writes it to SettingsStore.
 */
package com.wellevo.bralazo.activitys

import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.emoji2.text.x_2

import app.camera.SyncManager
import color.ColorUtils
import com.wellevo.bralazo.R
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import com.wellevo.bralazo.views.SwitchButton
import app.util2.AppHelper
import databinding.HeartrateMonitorBinding
import dialog.DialogHelper
import app.sleep.DispatchHandler
import app.format.ViewUtils
import app.bralazo.listeners.CallbackDispatcher
import log.Logger
import app.sync2.CommandPacketBuilder
import settings.SettingsStore
import app.ui2.WidgetClickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements WidgetClickListener so that widgetClick receives taps on the switch and on the two
 * time rows, whose listeners are set in onServiceLost.
 */
class HeartrateMonitorActivity : BaseActivity(), WidgetClickListener {
    /**
     * Pending value in the form "<enabled>-<start>-<end>". It is copied into SettingsStore only
     * when message 81 arrives.
     */
    @JvmField var settingsValue: String? = null
    lateinit var binding: HeartrateMonitorBinding
    /**
     * Created in onServiceLost. widgetClick dereferences it with !!, so a row tap before
     * onServiceLost has run would throw.
     */
    var timeDialog: x_2? = null

    /**
     * Assigned to timeDialog's d field in onServiceLost.
     */
    val dialogCallback = CallbackDispatcher(6, this)

    /**
     * Records which row opened the time picker: 1 for the start row, 2 for the stop row.
     */
    @JvmField var pickTarget: Int = 0

    /**
     * missingId is updated before each lookup, so when a lookup returns null, control falls out of
     * the nested ifs and the exception names that view. For example, a missing stop row leaves
     * missingId at heart_rate_monitor_rl_stop.
     */
    override fun createView(): View {
        val root = layoutInflater.inflate(R.layout.activity_heart_rate_monitor, null, false)

        var missingId: Int = R.id.heart_rate_monitor_rl_start
        var heartRateMonitorRlStart = ViewUtils.findChildViewById(missingId, root) as RelativeLayout?
        if (heartRateMonitorRlStart != null) {
            missingId = R.id.heart_rate_monitor_rl_stop
            var heartRateMonitorRlStop = ViewUtils.findChildViewById(missingId, root) as RelativeLayout?
            if (heartRateMonitorRlStop != null) {
                missingId = R.id.heart_rate_monitor_start
                var heartRateMonitorStart = ViewUtils.findChildViewById(missingId, root) as TextView?
                if (heartRateMonitorStart != null) {
                    missingId = R.id.heart_rate_monitor_stop
                    var heartRateMonitorStop = ViewUtils.findChildViewById(missingId, root) as TextView?
                    if (heartRateMonitorStop != null) {
                        missingId = R.id.heart_rate_monitor_switchbutton_function
                        var heartRateMonitorSwitchbuttonFunction = ViewUtils.findChildViewById(missingId, root) as SwitchButton?
                        if (heartRateMonitorSwitchbuttonFunction != null) {
                            missingId = R.id.heart_rate_monitor_tv_start
                            var heartRateMonitorTvStart = ViewUtils.findChildViewById(missingId, root) as TextView?
                            if (heartRateMonitorTvStart != null) {
                                missingId = R.id.heart_rate_monitor_tv_stop
                                var heartRateMonitorTvStop = ViewUtils.findChildViewById(missingId, root) as TextView?
                                if (heartRateMonitorTvStop != null) {
                                    missingId = R.id.scrollView1
                                    var scrollView1 = ViewUtils.findChildViewById(missingId, root) as ScrollView?
                                    if (scrollView1 != null) {
                                        // The root is cast to RelativeLayout, so a layout whose
                                        // root is a different view type would throw
                                        // ClassCastException here.
                                        binding = HeartrateMonitorBinding(root as RelativeLayout, heartRateMonitorRlStart, heartRateMonitorRlStop, heartRateMonitorStart, heartRateMonitorStop, heartRateMonitorSwitchbuttonFunction, heartRateMonitorTvStart, heartRateMonitorTvStop)

                                        val commonHeadView =
                                            CommonHeadView(this, 1, R.string.setting_heartrate)
                                        commonHeadView.setOnClickLeftListener(this)

                                        // The returned view is the title header wrapped around
                                        // binding.root, not the bare layout.
                                        return commonHeadView.wrapWithTitle(binding.root)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingIdName: String = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingIdName))
    }

    /**
     * Checked state uses -0x1000000, which is 0xFF000000 as an ARGB int, meaning opaque black.
     * Unchecked state uses common_text_color for all four labels.
     */
    fun updateTextColors() {
        if (binding.heartRateMonitorSwitchbuttonFunction.isChecked) {
            binding.heartRateMonitorTvStart.setTextColor(-0x1000000)
            binding.heartRateMonitorStart.setTextColor(-0x1000000)
            binding.heartRateMonitorTvStop.setTextColor(-0x1000000)
            binding.heartRateMonitorStop.setTextColor(-0x1000000)
        } else {
            binding.heartRateMonitorTvStart.setTextColor(
                ColorUtils.getColor(
                    this.getApplicationContext(),
                    R.color.common_text_color
                )
            )
            binding.heartRateMonitorStart.setTextColor(
                ColorUtils.getColor(
                    this.getApplicationContext(),
                    R.color.common_text_color
                )
            )
            binding.heartRateMonitorTvStop.setTextColor(
                ColorUtils.getColor(
                    this.getApplicationContext(),
                    R.color.common_text_color
                )
            )
            binding.heartRateMonitorStop.setTextColor(
                ColorUtils.getColor(
                    this.getApplicationContext(),
                    R.color.common_text_color
                )
            )
        }
    }

    override fun onServiceLost() {
        // The isRegistered check keeps EventBus from throwing on a second registration if this
        // method runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.heartRateMonitorSwitchbuttonFunction.setOnClickListener(this)
        binding.heartRateMonitorRlStart.setOnClickListener(this)
        binding.heartRateMonitorRlStop.setOnClickListener(this)

        val dialog = x_2(this)
        timeDialog = dialog
        // Routes the dialog's callback through dialogCallback.
        dialog.d = dialogCallback

        val valueStr = SettingsStore.getInstance().getString("heart_rate")
        settingsValue = valueStr
        // A stored value such as "1-08:00-20:00" splits into "1", "08:00" and "20:00", which turns
        // the switch on and sets the start and stop texts. Fewer than three parts, or a
        // non-numeric first part, makes this block throw.
        if (valueStr != null) {
            if (!TextUtils.isEmpty(valueStr)) {
                // Stored as "<enabled>-<start>-<end>"
                val strArray2 = settingsValue!!.split("-".toRegex()).toTypedArray()

                val valueInt = strArray2[0].toInt()
                val valueBool = 1 == valueInt

                binding.heartRateMonitorSwitchbuttonFunction.isChecked = valueBool

                binding.heartRateMonitorStart.setText(strArray2[1])

                binding.heartRateMonitorStop.setText(strArray2[2])
            }
        }


        // Runs after the restore so that the label colours match the restored switch state.
        updateTextColors()

        // The query is sent only while connected. Byte 0 is 0x52, bytes 1 to 14 stay zero, and
        // byte 15 holds the checksum computed over the buffer. The hex form is logged before the
        // write.
        if (CommandPacketBuilder.ensureConnected(null)) {
            val bleManager = SyncManager.getInstance()
            val builder = CommandPacketBuilder.getInstance()
            val valueBuffer = ByteArray(16)
            valueBuffer[0] = 0x52
            valueBuffer[15] = CommandPacketBuilder.computeChecksum(valueBuffer)
            Logger.log("e", ViewUtils.bytesToHex(valueBuffer))
            bleManager.writeGattValue(valueBuffer)
        }
    }

    /**
     * Delivered on the main thread, so the handlers below update the binding directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val message: Message = event.msg
        when (message.what) {
            -47 -> {
                AppHelper.dismissPromptDialog()

                binding.heartRateMonitorSwitchbuttonFunction.isChecked =
                    !binding.heartRateMonitorSwitchbuttonFunction.isChecked

                updateTextColors()
            }

            // Persists whatever settingsValue last held, whether it came from a switch tap or from
            // an 82 reply.
            81 -> {
                val instance = SettingsStore.getInstance()
                val keyStr = "heart_rate"
                instance.putString(keyStr, settingsValue)
                AppHelper.dismissPromptDialog()
            }

            82 -> {
                // message.obj is expected to be a string array of at least five entries. For
                // ["1","08","00","22","30"], the switch turns on, start shows "08:00", stop shows
                // "22:30", and settingsValue becomes "1-08:00-22:30", which is the same format
                // onServiceLost parses.
                val strArray = message.obj as Array<String>

                val valueInt = strArray[0].toInt()
                val valueBool = 1 == valueInt
                if (valueBool) {
                    binding.heartRateMonitorSwitchbuttonFunction.isChecked = true
                } else {
                    binding.heartRateMonitorSwitchbuttonFunction.isChecked = false
                }

                val startRange = "${strArray[1]}:${strArray[2]}"
                binding.heartRateMonitorStart.setText(startRange)

                val endRange = "${strArray[3]}:${strArray[4]}"
                binding.heartRateMonitorStop.setText(endRange)

                val updatedValue = "${strArray[0]}-${strArray[1]}:${strArray[2]}-${strArray[3]}:${strArray[4]}"
                settingsValue = updatedValue
            }
        }
    }

    override fun widgetClick(v: View) {
        when (v.getId()) {
            R.id.heart_rate_monitor_rl_start -> {
                // STATE_NONE + 1 gives 1, the start-time target.
                pickTarget = STATE_NONE + 1
                timeDialog!!.showTimePicker(
                    this.getResources().getString(R.string.sleep_time_setting_time_dialog_title),
                    ""
                )
            }

            R.id.heart_rate_monitor_rl_stop -> {
                // STATE_NONE + 2 gives 2, the stop-time target.
                pickTarget = STATE_NONE + 2
                timeDialog!!.showTimePicker(
                    this.getResources().getString(R.string.sleep_time_setting_time_dialog_title),
                    ""
                )
            }
        }

        // Both time-row taps leave this check false, so only switch taps reach the send logic and
        // the colour refresh.
        if (v.getId() == R.id.heart_rate_monitor_switchbutton_function) {
            if (binding.heartRateMonitorSwitchbuttonFunction.isChecked) {
                // When the switch reads checked, this shows a confirmation dialog with a
                // DispatchHandler instead of sending anything.
                DialogHelper.showUnbindDialog(
                    this,
                    this.getResources().getString(R.string.heart_rate_monitor_dialog_content),
                    DispatchHandler(7, this)
                )
            } else {
                if (CommandPacketBuilder.ensureConnected(this)) {
                    // Inside this branch the switch reads unchecked, so the flag computed here is
                    // 0.
                    val isChecked = if (binding.heartRateMonitorSwitchbuttonFunction.isChecked) 1 else 0
                    val inputStart = binding.heartRateMonitorStart.getText().toString().trim { it <= ' ' }

                    val inputEnd = binding.heartRateMonitorStop.getText().toString().trim { it <= ' ' }

                    // Built in the stored format. It reaches SettingsStore only after the device
                    // answers with 81.
                    settingsValue = "$isChecked-$inputStart-$inputEnd"

                    SyncManager.getInstance().writeGattValue(
                        CommandPacketBuilder.getInstance().buildHeartRateMonitorCommand(
                            isChecked,
                            binding.heartRateMonitorStart.getText().toString().trim { it <= ' ' },
                            binding.heartRateMonitorStop.getText().toString().trim { it <= ' ' }
                        )
                    )
                    // The prompt stays up until a reply of 81 or -47 dismisses it.
                    AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true)
                }
            }

            // Refreshes the colours after either branch of the switch handling.
            updateTextColors()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the registration in onServiceLost so that events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Base value for pickTarget, which is offset by 1 or 2 in widgetClick.
         */
        @JvmField
        val STATE_NONE: Int = 0
    }
}
