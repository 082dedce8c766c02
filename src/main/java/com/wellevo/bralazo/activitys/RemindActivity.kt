/*
 * Drives a screen of switches that choose which phone and app notifications a connected device
 * should be reminded of, and keeps them in step with that device. The switches are grouped into
 * two ordered arrays of eight plus one extra switch, and each group is mirrored as an
 * eight-character string of '0' and '1'. `onServiceLost` wires up the views, loads the saved
 * strings and asks the device for its current flags. A click packs the switches into a 16-byte
 * command, and the EventBus handler stores the strings once the device replies. The `apply*` and
 * `save*` methods need the switch arrays filled by `onServiceLost` before they run.
 */
package com.wellevo.bralazo.activitys

import android.Manifest
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.wellevo.bralazo.R
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import com.wellevo.bralazo.views.SwitchButton
import app.sync2.CommandPacketBuilder
import log.AppContext
import log.Logger
import databinding.ActivityRemindBinding
import app.camera.RemindConfig
import app.camera.SyncManager
import dialog.DialogHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.bralazo.listeners.CameraHelper
import app.bralazo.listeners.RemindDialogListener
import app.telephony.NotificationAccessHelper
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionConfig
import app.util2.AppHelper
import settings.SettingsStore
import app.ui2.WidgetClickListener
import app.format.ViewUtils

class RemindActivity : BaseActivity(), WidgetClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val TAG = "RemindActivity"

    /**
     * Slot i of this array matches character i of `defaultRemindState`, so slot 0 (Skype) becomes
     * the most significant bit of the flag byte and slot 7 (Call) the least significant.
     */
    val defaultSwitches = arrayOfNulls<SwitchButton>(8)
    /**
     * Holds one '0' or '1' per default switch, read from and written back to the "default_remind"
     * setting.
     */
    var defaultRemindState = ""

    val extendSwitches = arrayOfNulls<SwitchButton>(8)
    var extendRemindState = ""
    /**
     * Only character 6 has meaning here; it carries the "More" switch, and the other positions are
     * always written as '0'.
     */
    var otherRemindState = ""

    /**
     * Turned off only when reminders are disabled on the device, and it decides whether a click
     * must first pass the notification-access check.
     */
    var messageExtensionEnabled = true

    lateinit var binding: ActivityRemindBinding

    override fun createView(): View {
        val inflate = layoutInflater.inflate(R.layout.activity_remind, null, false)
        binding = ActivityRemindBinding.bind(inflate)

        val commonHeadView = CommonHeadView(this, 1, R.string.remind_title_tv);

        commonHeadView.setOnClickLeftListener(this)
        commonHeadView.setTitleIcon(R.drawable.device_frg_icon_2)

        return commonHeadView.wrapWithTitle(binding.root)
    }

    /**
     * When `isFromUI` is true the request comes from a Call or SMS switch click; `onServiceLost`
     * calls it with false after a delay, and the same flag is handed to `RemindDialogListener`.
     */
    fun requestPermissions(isFromUI: Boolean) {
        val permissions = arrayOf<String>(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS
        )
        val dialogX: Lazy<PermissionConfig> = PermissionConfig.dialogStyle
        PermissionConfig.getPermissionConfig().requestPermissions(
            this,
            R.string.remind_dialog_content,
            RemindDialogListener(isFromUI, this),
            *permissions
        )
    }

    /**
     * Walks the saved string and sets each matching switch; any character other than '0' or '1'
     * leaves that switch as it is, and an empty string changes nothing.
     */
    fun applyDefaultRemindState() {
        for (i in 0 until defaultRemindState.length) {
            val c = defaultRemindState[i]
            if (("" + c) == "1") {
                defaultSwitches[i]!!.setChecked(true)
            } else if (("" + c) == "0") {
                defaultSwitches[i]!!.setChecked(false)
            }
        }
    }

    fun applyExtendRemindState() {
        for (i in 0 until extendRemindState.length) {
            val c = extendRemindState[i]
            if (("" + c) == "1") {
                extendSwitches[i]!!.setChecked(true)
            } else if (("" + c) == "0") {
                extendSwitches[i]!!.setChecked(false)
            }
        }
    }

    /**
     * Only index 6 is read, so a string shorter than seven characters leaves the "More" switch
     * untouched.
     */
    fun applyOtherRemindState() {
        for (i in 0 until otherRemindState.length) {
            if (i == 6) {
                val c = otherRemindState[i]
                if (("" + c) == "1") {
                    binding.remindSwitchbuttonMore.setChecked(true)
                } else if (("" + c) == "0") {
                    binding.remindSwitchbuttonMore.setChecked(false)
                }
            }
        }
    }

    /**
     * Reads every switch into the three state strings, packs them into one command and sends it;
     * the strings are saved to settings only when the device's reply with code 96 arrives in
     * `onMessageEvent`.
     */
    fun saveRemindState() {
        val defaultRemindInt = IntArray(8)
        for (i in 0..7) {
            if (defaultSwitches[i]!!.isChecked) {
                defaultRemindInt[i] = 1
            } else {
                defaultRemindInt[i] = 0
            }
        }
        defaultRemindState = "" + defaultRemindInt[0] + defaultRemindInt[1] + defaultRemindInt[2] +
                defaultRemindInt[3] + defaultRemindInt[4] + defaultRemindInt[5] +
                defaultRemindInt[6] + defaultRemindInt[7]

        val extendRemindInt = IntArray(8)
        for (i in 0..7) {
            if (extendSwitches[i]!!.isChecked) {
                extendRemindInt[i] = 1
            } else {
                extendRemindInt[i] = 0
            }
        }
        extendRemindState = "" + extendRemindInt[0] + extendRemindInt[1] + extendRemindInt[2] +
                extendRemindInt[3] + extendRemindInt[4] + extendRemindInt[5] +
                extendRemindInt[6] + extendRemindInt[7]

        // All positions except 6 stay zero, so this string is "00000010" when "More" is on and
        // "00000000" when it is off.
        val otherRemindInt = IntArray(8)
        if (binding.remindSwitchbuttonMore.isChecked) {
            otherRemindInt[6] = 1
        } else {
            otherRemindInt[6] = 0
        }
        otherRemindState = "" + otherRemindInt[0] + otherRemindInt[1] + otherRemindInt[2] +
                otherRemindInt[3] + otherRemindInt[4] + otherRemindInt[5] +
                otherRemindInt[6] + otherRemindInt[7]


        // Each eight-character string is parsed as binary, with the first character as the top
        // bit; for example, with only Call and SMS on the default string is "00000011", which
        // gives 3.
        val defaultRemindFlag = defaultRemindState.toInt(2)
        val extendRemindFlag = extendRemindState.toInt(2)
        val otherRemindFlag = otherRemindState.toInt(2)

        val syncManager = SyncManager.getInstance()

        // 16-byte set-remind command: opcode, three flag bytes, checksum in the last byte
        CommandPacketBuilder.getInstance()
        val packet = ByteArray(16)
        packet[0] = 96
        // `toByte` keeps the low eight bits, so a flag of 128 (Skype alone, "10000000") is sent as
        // the byte -128.
        packet[1] = defaultRemindFlag.toByte()
        packet[2] = extendRemindFlag.toByte()
        packet[3] = otherRemindFlag.toByte()
        // The checksum is taken while byte 15 is still zero, so it covers the opcode, the three
        // flag bytes and the zero padding.
        packet[15] = CommandPacketBuilder.checksum(packet)
        Logger.debug("e", ViewUtils.toHexString(packet))
        syncManager.writeGattValue(packet)

        // The prompt stays on screen until `onMessageEvent` dismisses it on code 96 or code -32.
        AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true)
    }

    /**
     * The result is reversed: it returns true when notification access is missing, so callers
     * treat true as "stop here".
     */
    fun checkNotificationAccess(isFromUI: Boolean): Boolean {
        NotificationAccessHelper.getInstance()
        val pkgName: String = AppContext.getInstance().context.packageName
        val flat = Settings.Secure.getString(
            AppContext.getInstance().context.contentResolver,
            "enabled_notification_listeners"
        )
        // The secure setting lists the enabled listeners as flattened component names separated by
        // ':'; access counts as granted if any entry belongs to this app's package.
        val isEnabled = if (TextUtils.isEmpty(flat)) {
            false
        } else {
            run search@{
                val names = flat.split(":").toTypedArray()
                names.forEach { name ->
                    val componentName = ComponentName.unflattenFromString(name)
                    if (componentName != null) {
                        if (TextUtils.equals(pkgName, componentName.packageName)) return@search true
                    }
                }
                false
            }
        }
        Logger.info(TAG, "enabled = $isEnabled")
        // A click from the UI gets a confirm dialog, while a background call goes straight to the
        // notification-listener settings screen.
        if (!isEnabled) {
            if (isFromUI) {
                val buttonNameList = arrayOf(
                    resources.getString(R.string.dialog_confirm),
                    resources.getString(R.string.dialog_cancel)
                )
                DialogHelper.showConfirmDialog(
                    this,
                    resources.getString(R.string.dialog_pointMessage),
                    resources.getString(R.string.remind_dialog_content),
                    buttonNameList,
                    CameraHelper()
                )
            } else {
                NotificationAccessHelper.getInstance()
                NotificationAccessHelper.openNotificationListenerSettings()
            }
        }
        return !isEnabled
    }

    /**
     * Runs the whole screen setup; registration is guarded so repeated calls do not register twice
     * with EventBus.
     */
    override fun onServiceLost() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.remindSwitchbuttonCall.setOnClickListener(this)
        binding.remindSwitchbuttonSms.setOnClickListener(this)
        binding.remindSwitchbuttonQq.setOnClickListener(this)
        binding.remindSwitchbuttonWeixin.setOnClickListener(this)
        binding.remindSwitchbuttonFacebook.setOnClickListener(this)
        binding.remindSwitchbuttonTwitter.setOnClickListener(this)
        binding.remindSwitchbuttonWhatsapp.setOnClickListener(this)
        binding.remindSwitchbuttonSkype.setOnClickListener(this)

        binding.remindSwitchbuttonMail.setOnClickListener(this)
        binding.remindSwitchbuttonTiktok.setOnClickListener(this)
        binding.remindSwitchbuttonInstagram.setOnClickListener(this)
        binding.remindSwitchbuttonLine.setOnClickListener(this)
        binding.remindSwitchbuttonKakaoTalk.setOnClickListener(this)
        binding.remindSwitchbuttonTelegram.setOnClickListener(this)
        binding.remindSwitchbuttonViber.setOnClickListener(this)
        binding.remindSwitchbuttonLinkedIn.setOnClickListener(this)
        binding.remindSwitchbuttonMore.setOnClickListener(this)

        // The slots are filled in reverse, from Call at 7 down to Skype at 0, which fixes the bit
        // each switch owns in the flag byte.
        defaultSwitches[7] = binding.remindSwitchbuttonCall
        defaultSwitches[6] = binding.remindSwitchbuttonSms
        defaultSwitches[5] = binding.remindSwitchbuttonQq
        defaultSwitches[4] = binding.remindSwitchbuttonWeixin
        defaultSwitches[3] = binding.remindSwitchbuttonTwitter
        defaultSwitches[2] = binding.remindSwitchbuttonFacebook
        defaultSwitches[1] = binding.remindSwitchbuttonWhatsapp
        defaultSwitches[0] = binding.remindSwitchbuttonSkype

        SettingsStore.getInstance()
        defaultRemindState =
            SettingsStore.store.getString("default_remind")
        extendSwitches[7] = binding.remindSwitchbuttonMail
        extendSwitches[6] = binding.remindSwitchbuttonTiktok
        extendSwitches[5] = binding.remindSwitchbuttonInstagram
        extendSwitches[4] = binding.remindSwitchbuttonLine
        extendSwitches[3] = binding.remindSwitchbuttonKakaoTalk
        extendSwitches[2] = binding.remindSwitchbuttonTelegram
        extendSwitches[1] = binding.remindSwitchbuttonViber
        extendSwitches[0] = binding.remindSwitchbuttonLinkedIn

        SettingsStore.getInstance()
        extendRemindState =
            SettingsStore.store.getString("extend_remind")

        SettingsStore.getInstance()
        otherRemindState =
            SettingsStore.store.getString("other_remind")

        // A negative mode shows the switches without applying saved states or querying the device,
        // and leaves `messageExtensionEnabled` at its current value.
        if (RemindConfig.getInstance().remindMode < 0) {
            binding.remindSwitchLayout.visibility = View.VISIBLE
            binding.remindNone.visibility = View.GONE
        } else if (RemindConfig.getInstance().remindEnabled) {
            messageExtensionEnabled = true
            binding.remindSwitchLayout.visibility = View.VISIBLE
            binding.remindNone.visibility = View.GONE
            applyDefaultRemindState()

            RemindConfig.getInstance()
            Logger.debug(
                TAG, "isHasMessageExtension = " +
                        RemindConfig.isMessageExtensionEnabled()
            )
            RemindConfig.getInstance()
            // Extension switches and the "More" switch are restored only when message extension is
            // reported; otherwise their row is hidden but they are still packed into every save
            // command.
            if (RemindConfig.isMessageExtensionEnabled()) {
                binding.remindSwitchLlExtend.visibility = View.VISIBLE
                applyExtendRemindState()
                applyOtherRemindState()
            } else {
                binding.remindSwitchLlExtend.visibility = View.GONE
            }

            CommandPacketBuilder.getInstance()
            // The query is sent only when a connection exists; the flags come back as code 97 in
            // `onMessageEvent`.
            if (CommandPacketBuilder.ensureConnected(null)) {
                val syncManager = SyncManager.getInstance()
                // 16-byte query-remind command: opcode and checksum in the last byte
                CommandPacketBuilder.getInstance()
                val packet = ByteArray(16)
                packet[0] = 97
                packet[15] = CommandPacketBuilder.checksum(packet)
                Logger.debug("e", ViewUtils.toHexString(packet))
                syncManager.writeGattValue(packet)
            }
        } else {
            messageExtensionEnabled = false
            binding.remindSwitchLayout.visibility = View.GONE
            binding.remindNone.visibility = View.VISIBLE
        }

        // The 500 ms delay on the main looper runs the permission request and the access check
        // after setup, both in their non-UI form.
        Handler(Looper.getMainLooper()).postDelayed({
            requestPermissions(false)
            checkNotificationAccess(false)
        }, 500)
    }

    /**
     * Runs on the main thread, because the handlers change switches and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg: Message = event.getMsg()
        when (msg.what) {
            // The device has answered a save command, so the in-memory strings built by
            // `saveRemindState` are now saved.
            96 -> {
                SettingsStore.getInstance()
                SettingsStore.store.putString("default_remind", defaultRemindState)
                SettingsStore.getInstance()
                SettingsStore.store.putString("extend_remind", extendRemindState)
                SettingsStore.getInstance()
                SettingsStore.store.putString("other_remind", otherRemindState)
                AppHelper.dismissPromptDialog()
            }
            97 -> {
                // Code 97 carries three flag values, in the order default, extend and other; each
                // one is turned into a string, saved and then shown on the switches.
                val remindFlagArr = msg.obj as IntArray

                defaultRemindState = ViewUtils.toRemindString(remindFlagArr[0])
                Logger.info(TAG, "111defaultRemindStr = $defaultRemindState")
                SettingsStore.getInstance()
                SettingsStore.store.putString("default_remind", defaultRemindState)
                applyDefaultRemindState()

                extendRemindState = ViewUtils.toRemindString(remindFlagArr[1])
                Logger.info(TAG, "111extendRemindStr = $extendRemindState")
                SettingsStore.getInstance()
                SettingsStore.store.putString("extend_remind", extendRemindState)
                applyExtendRemindState()

                otherRemindState = ViewUtils.toRemindString(remindFlagArr[2])
                Logger.info(TAG, "111otherRemindStr = $otherRemindState")
                SettingsStore.getInstance()
                SettingsStore.store.putString("other_remind", otherRemindState)
                applyOtherRemindState()
            }
            -32 -> {
                AppHelper.dismissPromptDialog()
                AppHelper.showPrompt(this, "", R.drawable.check_update_img3, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in `onServiceLost`.
        EventBus.getDefault().unregister(this)
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            // Call and SMS switches only trigger the permission request; they do not send a
            // command on their own, but their state goes out with the next save from any other
            // switch.
            R.id.remind_switchbutton_call, R.id.remind_switchbutton_sms -> requestPermissions(true)
            R.id.remind_switchbutton_qq, R.id.remind_switchbutton_weixin,
            R.id.remind_switchbutton_facebook, R.id.remind_switchbutton_twitter,
            R.id.remind_switchbutton_whatsapp, R.id.remind_switchbutton_skype,
            R.id.remind_switchbutton_mail, R.id.remind_switchbutton_tiktok,
            R.id.remind_switchbutton_instagram, R.id.remind_switchbutton_line,
            R.id.remind_switchbutton_kakaoTalk, R.id.remind_switchbutton_telegram,
            R.id.remind_switchbutton_viber, R.id.remind_switchbutton_linkedIn,
            R.id.remind_switchbutton_more -> {
                // Saving is stopped while notification access is missing, but only when reminders
                // are enabled on the device.
                if (messageExtensionEnabled && checkNotificationAccess(true)) {
                    return
                }
                CommandPacketBuilder.getInstance()
                // The command is built and sent only if a connection is confirmed.
                if (CommandPacketBuilder.ensureConnected(this)) {
                    saveRemindState()
                }
            }
        }
    }
}
