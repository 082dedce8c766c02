/*
 * Shows the connected device's status on one screen and routes taps to its feature screens.
 * createContentView builds the view binding by hand, onServiceReady loads the stored dial record,
 * and onServiceLost creates the main-thread handler, paints the first connection state and
 * attaches the click listeners. After that, handleMessage takes numbered messages for battery,
 * connection, dial, scan and bind events and updates the views from SyncManager and RemindConfig
 * state. The handler and pollTask are shared state: several paths cancel pollTask through
 * handler!!, so onServiceLost must run before a tap on the QR icon, a 1005 message or onDestroy.
 */
package app.fragments

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wellevo.bralazo.R
import com.wellevo.bralazo.activitys.ClockListActivity
import com.wellevo.bralazo.activitys.DeviceActivity
import com.wellevo.bralazo.activitys.DialListActivity
import com.wellevo.bralazo.activitys.MenstrualCycleActivity
import com.wellevo.bralazo.activitys.RemindActivity
import com.wellevo.bralazo.activitys.SettingActivity
import com.wellevo.bralazo.entitys.DialInfo

import app.tint.TintHelper
import app.bridge.TaggedCallback
import app.camera.CameraConfig
import app.camera.RemindConfig
import app.camera.SyncManager
import permission.PermissionConfig
import app.databinding.DeviceFragmentBinding
import storage.DbHelper
import dialog.DialogHelper
import app.format.ViewUtils
import log.Logger
import app.sleep.DispatchHandler
import app.bralazo.listeners.CallbackDispatcher
import app.bralazo.listeners.TaskRunnable
import app.sync2.CommandPacketBuilder
import app.sync2.WatchSyncManager
import app.util2.AppHelper

import org.xutils.DbManager
import org.xutils.ex.DbException

class DeviceFragment : BaseFragment() {
    @JvmField val logTag = DeviceFragment::class.java.simpleName
    @JvmField val scanTimeoutTask = CallbackDispatcher(
        12,
        this
    )
    /**
     * Cancelled through handler when the QR icon is tapped while disconnected, on message 1005 and
     * in onDestroy; removeCallbacks does nothing if it was never posted.
     */
    @JvmField val pollTask = DeviceActionTask(this, 0)

    companion object {
        @JvmField
        var instance: DeviceFragment? = null
    }

    lateinit var binding: DeviceFragmentBinding

    override fun createContentView(): View {
        // Inflated with a null parent and attachToParent false, so no container layout params are
        // applied here and the caller attaches the returned root.
        val rootView: View = getLayoutInflater().inflate(R.layout.fragment_device, null, false)

        // Each required view is looked up in turn, and the first one missing stops construction
        // through throwMissingView, so this order only decides which ID the error names.
        val idDeviceFrgAddress = ViewUtils.findChildViewById(R.id.device_frg_address, rootView) as TextView?
        if (idDeviceFrgAddress == null) {
            return throwMissingView(rootView, R.id.device_frg_address)
        }

        val idDeviceFrgBtn = ViewUtils.findChildViewById(R.id.device_frg_btn, rootView) as Button?
        if (idDeviceFrgBtn == null) {
            return throwMissingView(rootView, R.id.device_frg_btn)
        }

        val idDeviceFrgDeviceImg = ViewUtils.findChildViewById(R.id.device_frg_device_img, rootView) as ImageView?
        if (idDeviceFrgDeviceImg == null) {
            return throwMissingView(rootView, R.id.device_frg_device_img)
        }

        val idDeviceFrgElectricity = ViewUtils.findChildViewById(R.id.device_frg_electricity, rootView) as TextView?
        if (idDeviceFrgElectricity == null) {
            return throwMissingView(rootView, R.id.device_frg_electricity)
        }

        val idDeviceFrgElectricityIcon =
            ViewUtils.findChildViewById(R.id.device_frg_electricity_icon, rootView) as ImageView?
        if (idDeviceFrgElectricityIcon == null) {
            return throwMissingView(rootView, R.id.device_frg_electricity_icon)
        }

        val idDeviceFrgItem1 = ViewUtils.findChildViewById(R.id.device_frg_item1, rootView) as ConstraintLayout?
        if (idDeviceFrgItem1 == null) {
            return throwMissingView(rootView, R.id.device_frg_item1)
        }

        val idDeviceFrgItem2 = ViewUtils.findChildViewById(R.id.device_frg_item2, rootView) as ConstraintLayout?
        if (idDeviceFrgItem2 == null) {
            return throwMissingView(rootView, R.id.device_frg_item2)
        }

        val idDeviceFrgItem3 = ViewUtils.findChildViewById(R.id.device_frg_item3, rootView) as ConstraintLayout?
        if (idDeviceFrgItem3 == null) {
            return throwMissingView(rootView, R.id.device_frg_item3)
        }

        val idDeviceFrgItem4 = ViewUtils.findChildViewById(R.id.device_frg_item4, rootView) as ConstraintLayout?
        if (idDeviceFrgItem4 == null) {
            return throwMissingView(rootView, R.id.device_frg_item4)
        }

        val idDeviceFrgItem5 = ViewUtils.findChildViewById(R.id.device_frg_item5, rootView) as ConstraintLayout?
        if (idDeviceFrgItem5 == null) {
            return throwMissingView(rootView, R.id.device_frg_item5)
        }

        val idDeviceFrgItem6 = ViewUtils.findChildViewById(R.id.device_frg_item6, rootView) as ConstraintLayout?
        if (idDeviceFrgItem6 == null) {
            return throwMissingView(rootView, R.id.device_frg_item6)
        }

        val idDeviceFrgLine1 = ViewUtils.findChildViewById(R.id.device_frg_line1, rootView) as TextView?
        if (idDeviceFrgLine1 == null) {
            return throwMissingView(rootView, R.id.device_frg_line1)
        }

        val idDeviceFrgLine2 = ViewUtils.findChildViewById(R.id.device_frg_line2, rootView) as TextView?
        if (idDeviceFrgLine2 == null) {
            return throwMissingView(rootView, R.id.device_frg_line2)
        }

        val idDeviceFrgLine3 = ViewUtils.findChildViewById(R.id.device_frg_line3, rootView) as TextView?
        if (idDeviceFrgLine3 == null) {
            return throwMissingView(rootView, R.id.device_frg_line3)
        }

        val idDeviceFrgLine4 = ViewUtils.findChildViewById(R.id.device_frg_line4, rootView) as TextView?
        if (idDeviceFrgLine4 == null) {
            return throwMissingView(rootView, R.id.device_frg_line4)
        }

        val idDeviceFrgName = ViewUtils.findChildViewById(R.id.device_frg_name, rootView) as TextView?
        if (idDeviceFrgName == null) {
            return throwMissingView(rootView, R.id.device_frg_name)
        }

        val idDeviceFrgQrcode = ViewUtils.findChildViewById(R.id.device_frg_qrcode, rootView) as ImageView?
        if (idDeviceFrgQrcode == null) {
            return throwMissingView(rootView, R.id.device_frg_qrcode)
        }

        val idDeviceFrgStatus = ViewUtils.findChildViewById(R.id.device_frg_status, rootView) as TextView?
        if (idDeviceFrgStatus == null) {
            return throwMissingView(rootView, R.id.device_frg_status)
        }

        // The root must be a ConstraintLayout or this cast throws ClassCastException; binding is
        // lateinit, so every later method that touches it needs this to have run first.
        binding = DeviceFragmentBinding(
            rootView as ConstraintLayout,
            idDeviceFrgAddress, idDeviceFrgBtn, idDeviceFrgDeviceImg, idDeviceFrgElectricity,
            idDeviceFrgElectricityIcon, idDeviceFrgItem1, idDeviceFrgItem2, idDeviceFrgItem3,
            idDeviceFrgItem4, idDeviceFrgItem5, idDeviceFrgItem6, idDeviceFrgName,
            idDeviceFrgQrcode, idDeviceFrgStatus
        )

        return binding.root
    }

    /**
     * Declared to return View so each lookup can write return throwMissingView(...), but it always
     * throws, naming the view by its full resource name in the package:id/entry form.
     */
    private fun throwMissingView(rootView: View, viewId: Int): View {
        val resourceName = rootView.getResources().getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var dialInfo: DialInfo? = null

    /**
     * Reads the first stored DialInfo row. A DbException is printed and treated like an empty
     * table, and either way a fresh DialInfo takes its place, so dialInfo is non-null afterwards.
     * Case 89 in handleMessage and the dial list intent both rely on that.
     */
    override fun onServiceReady() {
        val dbManager: DbManager = DbHelper.getDbManager()
        val info: DialInfo? = try {
            dbManager.findFirst(
                DialInfo::class.java
            )
        } catch (e: DbException) {
            e.printStackTrace()
            null
        }
        dialInfo = info
        if (info == null) dialInfo = DialInfo()
    }

    /**
     * Maps the tapped view's ID to an action: most branches open a screen, item4 asks for camera
     * permissions instead, and the QR icon handles binding or unbinding.
     */
    override fun handleClick(v: View) {
        var intent: Intent?
        val viewId = v.id
        if (viewId == R.id.device_frg_btn) {
            intent = Intent(context, DeviceActivity::class.java)
            startActivity(intent)
        } else if (viewId == R.id.device_frg_qrcode) {

            // A false result means there is no live link: the poll is cancelled and Bluetooth
            // permissions are requested with callback code 15. When connected, the unbind dialog
            // is shown instead.
            if (!CommandPacketBuilder.ensureConnected(null)) {
                handler!!.removeCallbacks(pollTask)
                PermissionConfig.getPermissionConfig().requestPermissions(
                    requireActivity(),
                    R.string.device_dialog_location,
                    TaggedCallback(15, this),
                    *PermissionConfig.getPermissionConfig().bluetoothPermissions
                )

            } else {
                DialogHelper.showUnbindDialog(
                    activity,
                    null,
                    CommandPacketBuilder()
                )
            }
            return
        } else if (viewId == R.id.device_frg_item1) {
            intent = Intent(context, DialListActivity::class.java)
            // Passes dialInfo as loaded by onServiceReady, including any width, height and
            // descriptor changes applied by message 89.
            intent.putExtra("mDialInfo", dialInfo)
            startActivity(intent)
        } else if (viewId == R.id.device_frg_item2) {
            intent = Intent(context, RemindActivity::class.java)
            startActivity(intent)
        } else if (viewId == R.id.device_frg_item3) {
            intent = Intent(context, ClockListActivity::class.java)
            startActivity(intent)
        } else if (viewId == R.id.device_frg_item4) {
            PermissionConfig.getPermissionConfig().requestPermissions(
                requireActivity(),
                R.string.dialog_camera_authority_management,
                DispatchHandler(15, this),
                *PermissionConfig.getPermissionConfig().cameraPermissions
            )
        } else if (viewId == R.id.device_frg_item5) {
            intent = Intent(context, MenstrualCycleActivity::class.java)
            startActivity(intent)
        } else if (viewId == R.id.device_frg_item6) {
            intent = Intent(context, SettingActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Dispatches on msg.what, and codes without a branch are ignored. Cases read msg.obj through
     * unchecked casts, so the sender must attach an Int for 19, a DialInfo for 89 and a
     * BluetoothDevice for 1002, or a ClassCastException follows.
     */
    fun handleMessage(msg: Message) {
        when (msg.what) {
            19 -> {
                // The battery percentage is stored in SyncManager.retryDelay, and updateBattery
                // reads it back from there for both the text and the icon.
                val battery = msg.obj as Int
                val btModel = SyncManager.getInstance()

                Logger.f(btModel.tag, "电量：$battery")
                btModel.retryDelay = battery
                updateBattery()
            }

            1004 -> {
                // 1004 paints the disconnected state. An empty stored address means nothing is
                // bound, so placeholder name and address text appear with a bind button; otherwise
                // the stored device is shown as disconnected.
                if (TextUtils.isEmpty(SyncManager.getInstance().deviceAddress)) {
                    binding.deviceFrgStatus.setText(getString(R.string.device_frg_status_unbind))
                    binding.deviceFrgBtn.setText(getString(R.string.device_frg_btn_bind))
                    binding.deviceFrgName.setText(getString(R.string.device_frg_name_tv))
                    binding.deviceFrgAddress.setText(getString(R.string.device_frg_address_tv))
                } else {
                    binding.deviceFrgStatus.setText(getString(R.string.device_frg_status_disconnected))
                    binding.deviceFrgBtn.setText(getString(R.string.device_frg_btn_disconnect_unbind))
                    binding.deviceFrgName.setText(SyncManager.getInstance().deviceName)
                    binding.deviceFrgAddress.setText(SyncManager.getInstance().deviceAddress)
                }
            }

            1003 -> {
                // 1003 paints the connected state. The status always reads connected, and the
                // other fields follow the same address test as 1004.
                binding.deviceFrgStatus.setText(getString(R.string.device_frg_status_connected))
                if (TextUtils.isEmpty(SyncManager.getInstance().deviceAddress)) {
                    binding.deviceFrgBtn.setText(getString(R.string.device_frg_btn_bind))
                    binding.deviceFrgName.setText(getString(R.string.device_frg_name_tv))
                    binding.deviceFrgAddress.setText(getString(R.string.device_frg_address_tv))
                } else {
                    binding.deviceFrgBtn.setText(getString(R.string.device_frg_btn_disconnect))
                    binding.deviceFrgName.setText(SyncManager.getInstance().deviceName)
                    binding.deviceFrgAddress.setText(SyncManager.getInstance().deviceAddress)
                }
            }

            98 -> {
                updateVisibility()
            }

            89 -> {
                val dialInfo1 = msg.obj as DialInfo
                // Only width, height, the dial descriptor and the download flag are copied from
                // the incoming record; every other field of dialInfo stays as loaded.
                dialInfo!!.setWidth(dialInfo1.getWidth())
                dialInfo!!.setHeight(dialInfo1.getHeight())
                var destr = ViewUtils.toBinaryString(dialInfo!!.getDialDes())!!
                // Keeps the characters at indices 5 and 6, so the binary string must be at least
                // seven characters long. For a returned string 10110110 this keeps 11, and with
                // shape 1 the new descriptor text is 00000111, which parses to 7.
                destr = destr.substring(5, 7)
                val desStr = "00000" + destr + dialInfo1.getShape()
                Logger.f(logTag, "descriptionStr = $desStr: 00000, $destr, " + dialInfo1.getShape())
                // Parsing is base 2, so a shape that prints as anything other than 0 or 1 makes
                // toInt throw NumberFormatException.
                val dialDes = desStr.toInt(2)
                Logger.f(logTag, "dialDes = $dialDes")
                dialInfo!!.setDialDes(dialDes)
                dialInfo!!.setDownload(dialInfo1.isDownload())
                dialInfo!!.isDownload()
            }

            1002 -> {
                // A scan result matters only while targetAddress is set. It is cleared before
                // connecting, so later results for the same address are ignored and one scan leads
                // to at most one connect call. Scanning is stopped and bindPending is set before
                // connectDevice runs.
                if (!TextUtils.isEmpty(targetAddress)) {
                    val device = msg.obj as BluetoothDevice
                    if (TextUtils.equals(targetAddress, device.getAddress())) {
                        targetAddress = ""
                        Logger.e(logTag, "list_scan+扫描到蓝牙" + device.getName() + " -- " + device.getAddress())
                        SyncManager.getInstance().setBleScanning(false)
                        WatchSyncManager.getInstance().bindPending = true
                        SyncManager.getInstance().connectDevice(activity, device.getAddress())
                    }
                }
            }

            1005 -> {
                // Stops polling, closes the prompt dialog, then refreshes the device icon, and
                // through it the battery display.
                handler!!.removeCallbacks(pollTask)
                AppHelper.dismissPromptDialog()
                updateDeviceIcon()
                // A bond is attempted only for pending command 01 with a non-empty address. The
                // pending pair is cleared inside this branch even when btModel or its first
                // element is null, so no bond is retried; any other pending command is left in
                // place.
                if (!TextUtils.isEmpty(pendingCmd) && !TextUtils.isEmpty(pendingAddress) && TextUtils.equals("01", pendingCmd)) {
                    val btModel = SyncManager.getInstance().btModel
                    if (btModel != null) {
                        val btManager = btModel.first as TintHelper?
                        if (btManager != null) {
                            btManager.bondDevice(pendingAddress)
                        } else {
                            Logger.e("BtModel", "mBtManager is null !!!")
                        }
                    }
                    pendingCmd = ""
                    pendingAddress = ""
                }
            }
        }
    }

    /**
     * updateBattery runs before the mode check, so the battery display refreshes even when
     * remindMode is negative and the icon and base-info request are skipped.
     */
    fun updateDeviceIcon() {
        val mode: Int = RemindConfig.getInstance().remindMode
        updateBattery()
        if (mode < 0) return
        // otherRemind takes priority over defaultRemind, and with neither set the third icon is
        // used.
        if (RemindConfig.getInstance().otherRemind) {
            binding.deviceFrgDeviceImg.setImageResource(R.drawable.device_icon_2)
        } else if (RemindConfig.getInstance().defaultRemind) {
            binding.deviceFrgDeviceImg.setImageResource(R.drawable.device_icon_1)
        } else {
            binding.deviceFrgDeviceImg.setImageResource(R.drawable.device_icon_3)
        }
        // Once WatchSyncManager reports finished, the read-base-info packet is written over GATT
        // and TaskRunnable(1) is posted two seconds later on a Handler bound to the calling
        // thread's Looper.
        if (WatchSyncManager.getInstance().finished) {
            val btModel: SyncManager = SyncManager.getInstance()
            val array =
                CommandPacketBuilder.getReadBaseInfoCmdPacket()

            Logger.f("e", ViewUtils.bytesToHex1(array))
            btModel.writeGattValue(array)
            Handler().postDelayed(TaskRunnable(1), 2000L)
        }
    }

    /**
     * The thresholds are exclusive upper bounds on retryDelay: below 25 uses icon 1, 25 to 59 icon
     * 2, 60 to 74 icon 3, 75 to 89 icon 4, and 90 or more icon 5. For 59 the text reads 59% and
     * icon 2 is shown, because %% prints a literal percent sign.
     */
    fun updateBattery() {
        binding.deviceFrgElectricity.setText(
            String.format(
                "%d%%",
                SyncManager.getInstance().retryDelay
            )
        )
        if (SyncManager.getInstance().retryDelay < 25) {
            binding.deviceFrgElectricityIcon.setImageResource(R.drawable.device_frg_electricity1)
        } else if (SyncManager.getInstance().retryDelay < 60) {
            binding.deviceFrgElectricityIcon.setImageResource(R.drawable.device_frg_electricity2)
        } else if (SyncManager.getInstance().retryDelay < 75) {
            binding.deviceFrgElectricityIcon.setImageResource(R.drawable.device_frg_electricity3)
        } else if (SyncManager.getInstance().retryDelay < 90) {
            binding.deviceFrgElectricityIcon.setImageResource(R.drawable.device_frg_electricity4)
        } else {
            binding.deviceFrgElectricityIcon.setImageResource(R.drawable.device_frg_electricity5)
        }
    }

    fun updateVisibility() {
        // Item 5 is hidden whenever sex is 0; otherwise it is shown only when physiological_cycle
        // is supported.
        if (CameraConfig.getInstance().getUserInfo().sex == 0) {
            binding.deviceFrgItem5.setVisibility(View.GONE)
        } else {
            // feature flags are stored per device address
            if (RemindConfig.getInstance()
                    .isSupport("physiological_cycle")
            ) binding.deviceFrgItem5.setVisibility(View.VISIBLE) else binding.deviceFrgItem5.setVisibility(
                View.GONE
            )
        }
        // Item 1, which opens the dial list, is shown only when download_dial is supported.
        if (RemindConfig.getInstance()
                .isSupport("download_dial")
        ) binding.deviceFrgItem1.setVisibility(View.VISIBLE) else binding.deviceFrgItem1.setVisibility(
            View.GONE
        )
    }

    /**
     * This is where the screen is wired up: it creates the main-thread handler that handleClick,
     * message 1005 and onDestroy dereference, then paints the state and attaches the listeners.
     */
    override fun onServiceLost() {
        handler = Handler(Looper.getMainLooper())
        val msg = Message()
        // A BLE state of 2 is painted through case 1003 as connected, and any other state goes
        // through case 1004.
        msg.what =
            if (SyncManager.getInstance().getBleState() == 2) 1003 else 1004
        handleMessage(msg)
        updateDeviceIcon()

        updateVisibility()

        // The fragment itself is the click listener for all eight tappable views.
        binding.deviceFrgBtn.setOnClickListener(this)
        binding.deviceFrgQrcode.setOnClickListener(this)
        binding.deviceFrgItem1.setOnClickListener(this)
        binding.deviceFrgItem2.setOnClickListener(this)
        binding.deviceFrgItem3.setOnClickListener(this)
        binding.deviceFrgItem4.setOnClickListener(this)
        binding.deviceFrgItem5.setOnClickListener(this)
        binding.deviceFrgItem6.setOnClickListener(this)
    }

    @JvmField var handler: Handler? = null
    /**
     * Read and cleared by case 1005, which acts only when this is 01 and pendingAddress is
     * non-empty.
     */
    @JvmField var pendingCmd = ""
    /**
     * The address a running scan is waiting for; case 1002 clears it on the first matching device.
     */
    @JvmField var targetAddress = ""
    @JvmField var pendingAddress = ""

    override fun onDestroy() {
        super.onDestroy()
        Logger.f(logTag, "onDestroy")
        // Cancels any pending poll. The handler is created in onServiceLost, so this call needs
        // that to have run.
        handler!!.removeCallbacks(pollTask)
    }

    /**
     * This override and the ones below it only log the lifecycle step after the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.f(logTag, "onDestroyView")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.f(logTag, "onSaveInstanceState")
    }

    override fun onPause() {
        super.onPause()
        Logger.f(logTag, "onPause")
    }

    override fun onStop() {
        super.onStop()
        Logger.f(logTag, "onStop")
    }
}
