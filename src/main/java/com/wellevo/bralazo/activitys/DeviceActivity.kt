/*
 * Drives the screen for finding, binding and reconnecting one Bluetooth device, and reflects scan
 * and connection progress in its views. Setup happens in onServiceLost, which fills the lateinit
 * fields and registers with EventBus. After that, onMessageEvent receives SppDataEvent messages
 * keyed by msg.what and switches the views between three groups: the empty state, the bound device
 * and the scan list. widgetClick starts actions from the views, using the scan button's current
 * text to pick between unbinding and scanning, and it posts a connect timeout on the shared
 * main-thread handler. That timeout is removed again when a refresh message arrives or when the
 * activity is destroyed.
 */
package com.wellevo.bralazo.activitys

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Toast
import app.camera.RemindConfig
import app.camera.SyncManager
import app.bralazo.listeners.DeviceActivityRunnable
import app.bralazo.listeners.DeviceItemClickListener
import app.sync2.CommandPacketBuilder
import app.sync2.WatchSyncManager
import app.ui.list.MultiModeAdapter
import app.ui2.WidgetClickListener
import app.util2.AppHelper
import com.wellevo.library.common.CommonManager
import com.wellevo.bralazo.R
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import databinding.DeviceBinding
import dialog.DialogActionListener
import dialog.DialogHelper
import indoor.IndoorModuleHolder
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionConfig

class DeviceActivity : BaseActivity(), WidgetClickListener {
    @JvmField val tag = "DeviceActivity"
    /**
     * Scan length in milliseconds; it also sets how many times the scan animation repeats in
     * onServiceLost.
     */
    private val scanTimeout = 30000L
    /**
     * Length of one pass of the scan animation in milliseconds; scanTimeout is divided by it to
     * get the repeat count.
     */
    private val animationDuration = 2000
    private var scanAnimation: Animation? = null

    @JvmField var deviceAddress: String? = null
    @JvmField var deviceName: String? = null
    /**
     * Holds each scanned device at most once, matched by address, and backs the adapter's items.
     * It is cleared whenever a new scan starts.
     */
    lateinit var deviceList: ArrayList<BluetoothDevice>
    private lateinit var deviceAdapter: MultiModeAdapter
    lateinit var handler: Handler
    lateinit var binding: DeviceBinding
    /**
     * Only ever removed from the handler in this class, on init failure, on refresh and in
     * onDestroy; it is built with state DEFAULT_STATE.
     */
    @JvmField val scanTimeoutTask = DeviceActivityRunnable(this, DEFAULT_STATE)
    /**
     * Posted 35 seconds after a reconnect request from the bound-device row. It is removed before
     * each new post, on message 1005 and in onDestroy.
     */
    private val connectTimeoutTask = DeviceActivityRunnable(this, 1)

    override fun createView(): View {
        binding = DeviceBinding.inflate(layoutInflater)
        val headView = CommonHeadView(this, 1, R.string.device_title_tv)
        val view = headView.wrapWithTitle(binding.root)
        headView.setOnClickLeftListener(this)
        return view
    }

    /**
     * Runs on the main thread so it can touch the views directly. It only receives events after
     * onServiceLost has registered this activity, which is also when the lateinit fields it uses
     * get set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg = event.msg
        when (msg.what) {
            // scan started
            1000 -> {
                binding.deviceSearch.startAnimation(scanAnimation)
                Logger.e(tag, "xx开始扫描")
                // Clears the old results at the start of each scan so devices from an earlier scan
                // are not shown again.
                deviceList.clear()
                deviceAdapter.notifyDataSetChanged()
                binding.deviceBtnScan.text = resources.getString(R.string.device_btn_cancel)
            }

            // scan stopped
            1001 -> {
                binding.deviceSearch.clearAnimation()
                Logger.e(tag, "xx停止扫描")
                // The button goes back to the scan label only if no device is stored. Otherwise it
                // keeps the label already set, for example unbind after a connect.
                if (TextUtils.isEmpty(SyncManager.getInstance().deviceName) || TextUtils.isEmpty(
                        SyncManager.getInstance().deviceAddress
                    )
                ) {
                    binding.deviceBtnScan.text = resources.getString(R.string.device_btn_scan)
                }
            }

            // device found, arg1 carries the rssi
            1002 -> {
                val device = msg.obj as BluetoothDevice
                val rssi = msg.arg1
                val state = SyncManager.getInstance().bleState
                // Found devices are listed only while bleState equals DEFAULT_STATE; any other
                // state drops them.
                if (state == DEFAULT_STATE) {
                    binding.deviceLlNon.visibility = View.GONE
                    binding.deviceLlBind.visibility = View.GONE
                    binding.deviceListview.visibility = View.VISIBLE
                    val address = device.address
                    (deviceAdapter.source as HashMap<String, Int>)[address] = rssi
                    // Checks addresses, not object identity, so a repeated report of the same
                    // device adds no second row.
                    var isExist = false
                    for (d in deviceList) {
                        if (d.address == device.address) {
                            isExist = true
                        }
                    }
                    if (!isExist) {
                        Logger.e(tag, "list_scan+" + "扫描到蓝牙" + device.name + " -- " + device.address)
                        deviceList.add(device)
                    }
                    // Refreshes the list even when nothing was added, so an updated rssi for a
                    // known device is shown.
                    deviceAdapter.notifyDataSetChanged()
                }
            }

            // device connected
            1003 -> {
                Logger.f(tag, "设备连接成功")
                binding.deviceLlNon.visibility = View.GONE
                binding.deviceLlBind.visibility = View.VISIBLE
                binding.deviceName.text = deviceName
                binding.deviceListview.visibility = View.GONE
                binding.deviceBtnScan.text = resources.getString(R.string.device_btn_unbind)
            }

            // device initialisation failed
            1006 -> {
                Logger.f(tag, "设备初始化失败")
                // Drops any pending scan timeout before clearing the stored device, so it cannot
                // fire afterwards.
                handler.removeCallbacks(scanTimeoutTask)
                clearDevice()
            }

            // remind info refreshed
            1005 -> {
                AppHelper.dismissPromptDialog()
                // A refresh ends both pending timeouts and closes the connecting prompt opened in
                // widgetClick.
                handler.removeCallbacks(scanTimeoutTask)
                handler.removeCallbacks(connectTimeoutTask)
                updateDeviceIcon()
            }

            else -> {}
        }
    }

    fun updateDeviceIcon() {
        // A remindMode below DEFAULT_STATE leaves the current icon unchanged.
        if (RemindConfig.getInstance().remindMode < DEFAULT_STATE) return
        // otherRemind takes priority over defaultRemind; when neither is set, the third icon is
        // used.
        val resId = if (RemindConfig.getInstance().otherRemind) {
            R.drawable.device_icon_2
        } else if (RemindConfig.getInstance().defaultRemind) {
            R.drawable.device_icon_1
        } else {
            R.drawable.device_icon_3
        }
        binding.deviceType.setImageResource(resId)
    }

    /**
     * Clears the device stored in SyncManager and returns the views to the empty state. It is used
     * by unbind, by init failure and by onDestroy.
     */
    fun clearDevice() {
        SyncManager.getInstance().clearDevice()
        binding.deviceLlNon.visibility = View.VISIBLE
        binding.deviceLlBind.visibility = View.GONE
        binding.deviceListview.visibility = View.GONE
        binding.deviceBtnScan.text = resources.getString(R.string.device_btn_scan0)
    }

    override fun onServiceLost() {
        // Registers only if not already registered, so a repeated call does not register the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The handler must be created here before any timeout is posted or removed. widgetClick
        // and onDestroy both rely on it.
        handler = Handler(Looper.getMainLooper())
        binding.deviceBtnScan.setOnClickListener(this)
        binding.deviceLlBind.setOnClickListener(this)
        binding.deviceSearch.setOnClickListener(this)
        // The list and the adapter share one ArrayList, so changes to deviceList show up after
        // notifyDataSetChanged.
        deviceList = ArrayList()
        deviceAdapter = MultiModeAdapter(1).apply {
            items = deviceList
            context = this@DeviceActivity
            source = HashMap<String, Int>()
        }
        binding.deviceListview.adapter = deviceAdapter
        scanAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_anim)
        scanAnimation?.duration = animationDuration.toLong()
        scanAnimation?.interpolator = LinearInterpolator()
        // The repeat count is 30000 / 2000 - 1 = 14. That gives 15 plays of 2000 ms, so the
        // animation spans the full 30 s scan.
        scanAnimation?.repeatCount = (scanTimeout / animationDuration - 1).toInt()
        scanAnimation?.fillAfter = true
        deviceAddress = SyncManager.getInstance().deviceAddress
        deviceName = SyncManager.getInstance().deviceName
        Logger.f(tag, "deviceAddress = " + deviceAddress + "，deviceName = " + deviceName)
        // A device counts as bound only when both its name and its address are non-empty.
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceAddress)) {
            binding.deviceLlNon.visibility = View.GONE
            binding.deviceLlBind.visibility = View.VISIBLE
            binding.deviceName.text = deviceName
            binding.deviceListview.visibility = View.GONE
            binding.deviceBtnScan.text = resources.getString(R.string.device_btn_unbind)
        } else {
            binding.deviceLlNon.visibility = View.VISIBLE
            binding.deviceLlBind.visibility = View.GONE
            binding.deviceListview.visibility = View.GONE
        }
        updateDeviceIcon()
        val onItemClickListener =
            DeviceItemClickListener(this)
        binding.deviceListview.onItemClickListener = onItemClickListener
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.device_search -> {}
            R.id.device_btn_scan -> {
                // The button's visible label is the only state that tells unbinding apart from
                // scanning. Changing a string resource therefore changes which branch runs.
                val text = binding.deviceBtnScan.text.toString()
                // Unbinding needs confirmation; only the OK action calls clearDevice, and the
                // other two buttons do nothing.
                if (TextUtils.equals(text, getString(R.string.device_btn_unbind))) {
                    DialogHelper.showUnbindDialog(this, null, object : DialogActionListener {
                        override fun onOkClick() {
                            clearDevice()
                        }

                        override fun onLeftClick() {}

                        override fun onRightClick() {}
                    })
                    return
                }
                // The scan path first asks for the Bluetooth permissions. The current button label
                // is passed into the IndoorModuleHolder along with 8.
                PermissionConfig.getPermissionConfig()
                    .requestPermissions(this, R.string.device_dialog_location,
                        IndoorModuleHolder(
                            this,
                            8,
                            text
                        ), *PermissionConfig.getPermissionConfig().bluetoothPermissions
                    )
            }
            R.id.device_ll_bind -> {
                val state = CommonManager.getInstance().getBluetoothState()
                when (state) {
                    // bluetooth on
                    0 -> {
                        // When ensureConnected returns true, no connect is attempted and no prompt
                        // or timeout is set.
                        if (CommandPacketBuilder.ensureConnected(null))
                            return
                        // Removing the old timeout first keeps only one connect timeout pending,
                        // even if the row is tapped again.
                        handler.removeCallbacks(connectTimeoutTask)
                        SyncManager.getInstance().connectDevice(this, deviceAddress)
                        AppHelper.showPromptDialog(
                            this,
                            1,
                            resources.getString(R.string.device_dialog_connecting),
                            true,
                            R.drawable.check_update_img1,
                            true
                        )
                        // Gives the connect attempt 35 s, which is longer than the 30 s scan
                        // window, before connectTimeoutTask runs.
                        handler.postDelayed(
                            connectTimeoutTask,
                            35000L
                        )
                    }
                    // bluetooth off
                    1 -> {
                        SyncManager.requestBluetoothEnable(this)
                    }
                    2 -> {
                        Toast.makeText(this, resources.getString(R.string.toast_ble_state2), Toast.LENGTH_SHORT)
                            .show()
                    }
                    3 -> {
                        Toast.makeText(this, resources.getString(R.string.toast_ble_state3), Toast.LENGTH_SHORT)
                            .show()
                    }
                    else ->{}
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scanning flag in SyncManager so a scan does not outlive the screen.
        SyncManager.getInstance().setBleScanning(false)
        EventBus.getDefault().unregister(this)
        // A bind that is still pending and not finished when the screen closes is undone, so no
        // half-bound device stays stored.
        if (WatchSyncManager.getInstance()
                .bindPending && !WatchSyncManager.getInstance().finished
        ) {
            Logger.e(tag, "退出界面，清除设备")
            clearDevice()
        }
        // Both timeouts are removed last, so neither can run against this destroyed activity.
        handler.removeCallbacks(scanTimeoutTask)
        handler.removeCallbacks(connectTimeoutTask)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
