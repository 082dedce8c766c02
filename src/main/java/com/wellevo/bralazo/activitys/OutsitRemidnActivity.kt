/*
 * Displays and edits a schedule made of an on/off switch plus a start time and a stop time, and
 * keeps it in step with a connected device. onServiceLost wires clicks, restores the saved
 * "outsit_time" string into the views and writes a 16-byte packet to the device. Device replies
 * arrive as SppDataEvent messages on the main thread through EventBus. Toggling the switch sends a
 * schedule packet and holds the new value in outsitTime, which is saved only once reply 0x25
 * arrives.
 */
package com.wellevo.bralazo.activitys

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.emoji2.text.x_2

import app.camera.SyncManager
import app.format.ViewUtils
import app.bralazo.listeners.CallbackDispatcher
import app.sync2.CommandPacketBuilder
import app.ui2.WidgetClickListener
import app.util2.AppHelper

import com.wellevo.bralazo.R
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import com.wellevo.bralazo.views.SwitchButton

import color.ColorUtils
import log.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import settings.SettingsStore

import databinding.HeartrateMonitorBinding

class OutsitRemidnActivity : BaseActivity(), WidgetClickListener {
	companion object {
		const val TYPE_NONE = 0
	}
	/**
	 * 0 until a row is tapped; widgetClick sets 1 for the start row and 2 for the stop row.
	 */
	@JvmField var selectedTimeType = TYPE_NONE
	lateinit var binding: HeartrateMonitorBinding
	lateinit var timePicker: x_2
	val timePickerListener = CallbackDispatcher(7, this)
	/**
	 * Holds the schedule as "flag-start-stop", for example "1-08:00-22:00"; it is built before a
	 * send and persisted only on reply 0x25.
	 */
	@JvmField var outsitTime = ""
	override fun createView(): View {
		val view: View = layoutInflater.inflate(R.layout.activity_outsit_remind, null, false)
		val rlStart = findRequiredView<RelativeLayout>(view, R.id.outsit_remind_rl_start)
		val rlStop = findRequiredView<RelativeLayout>(view, R.id.outsit_remind_rl_stop)
		val outsitRemindStart = findRequiredView<TextView>(view, R.id.outsit_remind_start)
		val outsitRemindStop = findRequiredView<TextView>(view, R.id.outsit_remind_stop)
		val switchButton = findRequiredView<SwitchButton>(view, R.id.outsit_remind_switchbutton_function)
		val tvStart = findRequiredView<TextView>(view, R.id.outsit_remind_tv_start)
		val tvStop = findRequiredView<TextView>(view, R.id.outsit_remind_tv_stop)
		// Looked up only so that a layout without this view fails here with the same exception as
		// the other views.
		findRequiredView<ScrollView>(view, R.id.scrollView1)
		// The root is cast to RelativeLayout, so any other root type in the layout throws
		// ClassCastException.
		binding = HeartrateMonitorBinding(
			view as RelativeLayout,
			rlStart,
			rlStop,
			outsitRemindStart,
			outsitRemindStop,
			switchButton,
			tvStart,
			tvStop
		)
		val commonHeadView = CommonHeadView(this, 1, R.string.setting_outsit_remind)
		commonHeadView.setOnClickLeftListener(this)
		// The returned view is the title bar wrapped around the binding's root, so this becomes
		// the activity's content.
		return commonHeadView.wrapWithTitle(binding.root)
	}

	/** Looks up a child view of the layout and fails when the layout lacks it. */
	@Suppress("UNCHECKED_CAST")
	private fun <T : View> findRequiredView(view: View, id: Int): T =
		ViewUtils.findChildViewById(id, view) as T?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

	/**
	 * Black labels mean the switch is on; otherwise common_text_color is used. Call this after
	 * every change to the switch so the labels match it.
	 */
	fun updateTextColors() {
		if (binding.outsitRemindSwitchbuttonFunction.isChecked) {
			binding.tvStart.setTextColor(Color.BLACK)
			binding.outsitRemindStart.setTextColor(Color.BLACK)
			binding.tvStop.setTextColor(Color.BLACK)
			binding.outsitRemindStop.setTextColor(Color.BLACK)
		} else {
			binding.tvStart.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
			binding.outsitRemindStart.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
			binding.tvStop.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
			binding.outsitRemindStop.setTextColor(ColorUtils.getColor(applicationContext, R.color.common_text_color))
		}
	}

	override fun onServiceLost() {
		// The check prevents a second registration if this runs again for the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
		binding.outsitRemindSwitchbuttonFunction.setOnClickListener(this)
		binding.outsitRemindRlStart.setOnClickListener(this)
		binding.outsitRemindRlStop.setOnClickListener(this)
		timePicker = x_2(this)
		timePicker.d = timePickerListener
		outsitTime = SettingsStore.getInstance().getString("outsit_time")
		if (!TextUtils.isEmpty(outsitTime)) {
			val strArr = outsitTime.split("-")
			// The stored string needs at least three dash-separated parts with a numeric first
			// part. For example, "1-08:00-22:00" splits into "1", "08:00" and "22:00", which turns
			// the switch on.
			binding.outsitRemindSwitchbuttonFunction.isChecked = Integer.parseInt(strArr[0]) == 1
			binding.outsitRemindStart.text = strArr[1]
			binding.outsitRemindStop.text = strArr[2]
		}
		updateTextColors()
		if (CommandPacketBuilder.ensureConnected(null)){
			val syncManager = SyncManager.getInstance()
			val packetBuilder = CommandPacketBuilder.getInstance()
			val payload = ByteArray(16)
			payload[0] = 38
			// The checksum is computed while index 15 is still zero, then stored at index 15.
			payload[15] = CommandPacketBuilder.computeChecksum(payload)
			Logger.log("e", ViewUtils.formatBytes(payload))
			syncManager.writeGattValue(payload)
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: SppDataEvent) {
		// Messages with any other what code are ignored.
		when (event.getMsg().what) {
			0x25 -> {
				// Persists the value built at the last switch click, not the value on screen.
				SettingsStore.getInstance().putString("outsit_time", outsitTime)
				AppHelper.dismissPromptDialog()
			}
			0x26 -> {
				val res = event.getMsg().obj as Array<String>
				if (Integer.parseInt(res[0]) == 1) {
					binding.outsitRemindSwitchbuttonFunction.isChecked = true
				} else {
					binding.outsitRemindSwitchbuttonFunction.isChecked = false
				}
				// The reply carries five strings: the flag, start hour and minute, and stop hour
				// and minute. For example, ["1","08","00","22","00"] shows 08:00 and 22:00 and
				// sets outsitTime to "1-08:00-22:00".
				binding.outsitRemindStart.text = String.format("%s:%s", res[1], res[2])
				binding.outsitRemindStop.text = String.format("%s:%s", res[3], res[4])
				outsitTime = "" + res[0] + "-" + res[1] + ":" + res[2] + "-" + res[3] + ":" + res[4]
			}
			-91 -> {
				AppHelper.dismissPromptDialog()
				// Inverts the switch's current checked state and then recolours the labels to
				// match it.
				binding.outsitRemindSwitchbuttonFunction.isChecked = !binding.outsitRemindSwitchbuttonFunction.isChecked
				updateTextColors()
			}
		}
	}

	override fun widgetClick(v: View) {
		val id = v.id
		// Only the two time rows open the picker; any other id apart from the switch returns
		// without doing anything.
		if (id != R.id.outsit_remind_switchbutton_function) {
			when (id) {
				R.id.outsit_remind_rl_start -> selectedTimeType = 1
				R.id.outsit_remind_rl_stop -> selectedTimeType = 2
				else -> return
			}
			timePicker.showTimePicker(resources.getString(R.string.sleep_time_setting_time_dialog_title), "")
		} else {
			if (binding.outsitRemindSwitchbuttonFunction.isChecked) {
				if (CommandPacketBuilder.ensureConnected(this)){
					// The trim predicate removes leading and trailing characters at or below a
					// space.
					outsitTime = ((if (binding.outsitRemindSwitchbuttonFunction.isChecked) 1 else 0).toString() + "-" + binding.outsitRemindStart.text.toString().trim { it <= ' ' } + "-" + binding.outsitRemindStop.text.toString().trim { it <= ' ' }
							)
							val syncManager = SyncManager.getInstance()
							val packetBuilder = CommandPacketBuilder.getInstance()
							// The packet takes the switch flag as 1 or 0, plus the trimmed start
							// and stop texts as shown.
							syncManager.writeGattValue(CommandPacketBuilder.buildScheduleRangePacket(
								if (binding.outsitRemindSwitchbuttonFunction.isChecked) 1
								else 0,
								binding.outsitRemindStart.text.toString().trim { it <= ' ' },
								binding.outsitRemindStop.text.toString().trim { it <= ' ' }))
							// The prompt stays up until reply 0x25 or -91 dismisses it.
							AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true)

				}
			} else {
				if (CommandPacketBuilder.ensureConnected(this)){
					outsitTime = ((if (binding.outsitRemindSwitchbuttonFunction.isChecked) 1 else 0).toString() + "-" + binding.outsitRemindStart.text.toString().trim { it <= ' ' } + "-" + binding.outsitRemindStop.text.toString().trim { it <= ' ' }
							)
							val syncManager = SyncManager.getInstance()
							val packetBuilder = CommandPacketBuilder.getInstance()
							syncManager.writeGattValue(CommandPacketBuilder.buildScheduleRangePacket(
								if (binding.outsitRemindSwitchbuttonFunction.isChecked) 1
								else 0,
								binding.outsitRemindStart.text.toString().trim { it <= ' ' },
								binding.outsitRemindStop.text.toString().trim { it <= ' ' }))
							AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true)
				}
			}
			// Runs after the connection check whether or not anything was sent.
			updateTextColors()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Pairs with the registration in onServiceLost so that events stop reaching a destroyed
		// activity.
		EventBus.getDefault().unregister(this)
	}
}
